// Stand-in for the EPM base's application types.
package kd.epm.epbs.common.enums;

public enum AppTypeEnum {
    BGMD("bgmd"), CM("cm"), EMR("emr");

    private final String appNum;

    AppTypeEnum(String appNum) {
        this.appNum = appNum;
    }

    public String getAppNum() {
        return appNum;
    }

    public static AppTypeEnum getEnumByAppnum(String appNum) {
        for (AppTypeEnum type : values()) {
            if (type.appNum.equals(appNum)) {
                return type;
            }
        }
        return null;
    }
}
