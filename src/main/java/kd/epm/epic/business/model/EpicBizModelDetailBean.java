/*
 * Mutable holder of a business model's id, number and name, together with a list of field details;
 * every value is null until its setter is called.
 */
package kd.epm.epic.business.model;

import java.util.List;

public class EpicBizModelDetailBean {
    private Long id;
    private String number;
    private String name;
    /**
     * Each element describes one field together with its dimension and members.
     */
    private List<EpicBizModelFieldDetailBean> fields;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EpicBizModelFieldDetailBean> getFields() {
        return fields;
    }

    public void setFields(List<EpicBizModelFieldDetailBean> fields) {
        this.fields = fields;
    }
}
