/*
 * Mutable description of one business model field: its id, number, name, metric flag and data
 * type, plus its dimension and a list of members. Objects start out null and the flag starts out
 * false until set.
 */
package kd.epm.epic.business.model;

import java.util.List;

import kd.epm.epic.business.dimension.api.EpicMemberBean;
import kd.epm.epic.business.dimension.bean.EpicDimension;

public class EpicBizModelFieldDetailBean {
    private Long id;
    private String number;
    private String name;
    private boolean metric;
    /**
     * Held as a plain string, unlike the enum used in EpicBizModelFieldBean.
     */
    private String dataType;
    private EpicDimension dimension;
    /**
     * Set separately from the dimension; nothing here checks that these members belong to it.
     */
    private List<EpicMemberBean> members;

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

    public boolean isMetric() {
        return metric;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public EpicDimension getDimension() {
        return dimension;
    }

    public void setDimension(EpicDimension dimension) {
        this.dimension = dimension;
    }

    public List<EpicMemberBean> getMembers() {
        return members;
    }

    public void setMembers(List<EpicMemberBean> members) {
        this.members = members;
    }
}
