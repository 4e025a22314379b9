/*
 * Immutable id, number, name and dataset id of one indicator, built from an epic_indicator row by
 * IndicatorServiceHelper.
 */
package kd.epm.epic.business.indicator.api;

public class IndicatorInfoBean {
    private final Long id;
    private final String number;
    private final String name;
    /**
     * Read from the dataset field of the indicator row.
     */
    private final Long datasetId;

    public IndicatorInfoBean(Long id, String number, String name, Long datasetId) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.datasetId = datasetId;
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

    public Long getDatasetId() {
        return datasetId;
    }
}
