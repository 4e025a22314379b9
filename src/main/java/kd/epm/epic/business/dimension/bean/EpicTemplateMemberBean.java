/*
 * Immutable id, number and name of one template, built from an epic_template row by
 * EpicTemplateServiceHelper.
 */
package kd.epm.epic.business.dimension.bean;

public class EpicTemplateMemberBean {
    private final Long id;
    private final String number;
    private final String name;

    public EpicTemplateMemberBean(Long id, String number, String name) {
        this.id = id;
        this.number = number;
        this.name = name;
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
}
