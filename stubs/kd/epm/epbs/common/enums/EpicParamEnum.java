// Stand-in for the EPM base's parameter numbers; each is read as the system property of that name.
package kd.epm.epbs.common.enums;

public enum EpicParamEnum {
    AGENT_API_URL("agent_api_url"), AGENT_URL("agent_url"), EPIC_PARAMS("epic_params"), ES_URL("es_url");

    private final String number;

    EpicParamEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
