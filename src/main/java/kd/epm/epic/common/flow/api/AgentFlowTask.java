/*
 * Immutable value of a flow task's id, number, name and type, set once in the constructor and read
 * through getters.
 */
package kd.epm.epic.common.flow.api;

public class AgentFlowTask {
    private final Long id;
    private final String number;
    private final String name;
    private final String type;

    public AgentFlowTask(Long id, String number, String name, String type) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
