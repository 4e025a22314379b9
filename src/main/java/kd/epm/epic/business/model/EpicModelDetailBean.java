/*
 * Holds one model's id, number, name and app type together with its business models, and is filled
 * and read only through its setters and getters.
 */
package kd.epm.epic.business.model;

import java.util.List;

public class EpicModelDetailBean {
    private Long id;
    private String number;
    private String name;
    private String appType;
    private List<EpicBizModelDetailBean> bizModels;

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

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public List<EpicBizModelDetailBean> getBizModels() {
        return bizModels;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through getBizModels.
     */
    public void setBizModels(List<EpicBizModelDetailBean> bizModels) {
        this.bizModels = bizModels;
    }
}
