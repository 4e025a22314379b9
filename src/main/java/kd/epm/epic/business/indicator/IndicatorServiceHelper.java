/*
 * Reads indicator definitions from epic_indicator and datasets from epic_dataset. Indicators come
 * back as beans with id, number, name and dataset id, by page, by id or by number. Datasets come
 * back as a list of string maps, or as the id behind a business number.
 */
package kd.epm.epic.business.indicator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.business.indicator.api.IndicatorInfoBean;

public class IndicatorServiceHelper {
    private static final IndicatorServiceHelper INSTANCE = new IndicatorServiceHelper();

    public static IndicatorServiceHelper get() {
        return INSTANCE;
    }

    /** pageIndex counted from 0. */
    public List<IndicatorInfoBean> findBeansByPage(int pageIndex, int pageSize) {
        // A null filter reads every indicator; paging then runs on the id-ordered rows, so page 1
        // of size 50 returns the 51st to 100th indicators.
        return QueryServiceHelper.query("epic_indicator", "id,number,name,dataset", null, "id").stream()
                .skip((long) pageIndex * pageSize).limit(pageSize).map(this::toBean).collect(Collectors.toList());
    }

    public IndicatorInfoBean findInfoBeanById(Long id) {
        return findOne(new QFilter("id", "=", id));
    }

    /**
     * Null when no indicator has the number.
     */
    public IndicatorInfoBean findInfoBeanByNumber(String number) {
        return findOne(new QFilter("number", "=", number));
    }

    /**
     * Null when no dataset has the business number.
     */
    public Long queryDatasetByBizNumber(String bizNumber) {
        DynamicObject dataset = QueryServiceHelper.queryOne("epic_dataset", "id",
                new QFilter("biznumber", "=", bizNumber).toArray());
        return dataset == null ? null : dataset.getLong("id");
    }

    public List<Map<String, String>> listDatasets() {
        return QueryServiceHelper.query("epic_dataset", "id,number,name,biznumber", null, "id").stream()
                .map(d -> {
                    Map<String, String> dataset = new LinkedHashMap<>();
                    // The id is read as a string, and biznumber appears in the map under the key
                    // bizNumber.
                    dataset.put("id", d.getString("id"));
                    dataset.put("number", d.getString("number"));
                    dataset.put("name", d.getString("name"));
                    dataset.put("bizNumber", d.getString("biznumber"));
                    return dataset;
                })
                .collect(Collectors.toList());
    }

    private IndicatorInfoBean findOne(QFilter filter) {
        // queryOne gives null when nothing matches, and findOne passes that null on.
        DynamicObject row = QueryServiceHelper.queryOne("epic_indicator", "id,number,name,dataset", filter.toArray());
        return row == null ? null : toBean(row);
    }

    private IndicatorInfoBean toBean(DynamicObject row) {
        return new IndicatorInfoBean(row.getLong("id"), row.getString("number"), row.getString("name"),
                row.getLong("dataset"));
    }
}
