/*
 * Queries an indicator's data rows from epic_indicatordata, narrowed by dimension filters. It
 * either sums their values or returns the rows for other helpers to use.
 */
package kd.epm.epic.business.indicator;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.business.indicator.api.QueryResult;

public class IndicatorQueryServiceHelper {
    private static final IndicatorQueryServiceHelper INSTANCE = new IndicatorQueryServiceHelper();

    public static IndicatorQueryServiceHelper get() {
        return INSTANCE;
    }

    public QueryResult query(QueryDataParam param) {
        // The sum starts at zero, so no matching row gives zero.
        BigDecimal value = queryRows(param, "value").stream().map(r -> r.getBigDecimal("value"))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return new QueryResult(param.getIndicator(), value);
    }

    /** The indicator's data rows that match every filter. */
    public DynamicObjectCollection queryRows(QueryDataParam param, String fields) {
        QFilter filter = new QFilter("indicator", "=", param.getIndicator());
        if (param.getFilters() != null) {
            // Each entry requires the field named by its key to take one of the listed members;
            // the conditions are joined with and, so a row must meet every one.
            param.getFilters().forEach((dimension, members) -> filter.and(dimension, "in", members));
        }
        return QueryServiceHelper.query("epic_indicatordata", fields, filter.toArray());
    }
}
