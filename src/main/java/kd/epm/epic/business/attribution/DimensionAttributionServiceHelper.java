/*
 * Sums an indicator's data rows per member of a chosen dimension and ranks the members by those
 * sums. The rows come from IndicatorQueryServiceHelper with the same filters as a plain indicator
 * query.
 */
package kd.epm.epic.business.attribution;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.epm.epic.business.indicator.IndicatorQueryServiceHelper;
import kd.epm.epic.business.indicator.QueryDataParam;

public class DimensionAttributionServiceHelper {
    private static final DimensionAttributionServiceHelper INSTANCE = new DimensionAttributionServiceHelper();

    public static DimensionAttributionServiceHelper get() {
        return INSTANCE;
    }

    public DimensionAttributionResult query(QueryDataParam param) {
        String dimension = param.getDimension();
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        // The dimension name is both a queried field and the key read from each row, so it must
        // name a field of the data rows.
        for (DynamicObject row : IndicatorQueryServiceHelper.get().queryRows(param, "value," + dimension)) {
            // merge adds up rows of the same member, so rows (East 10), (West 5) and (East 3) give
            // East 13 and West 5.
            sums.merge(row.getString(dimension), row.getBigDecimal("value"), BigDecimal::add);
        }
        // Sorted from largest to smallest sum; the sort is stable over the LinkedHashMap's order,
        // so equal sums keep the order in which their members first appeared.
        List<DimensionAttributionResult.Item> items = sums.entrySet().stream()
                .sorted(Map.Entry.<String, BigDecimal>comparingByValue(Comparator.reverseOrder()))
                .map(e -> new DimensionAttributionResult.Item(e.getKey(), e.getValue())).collect(Collectors.toList());
        // In the example the total is 18; with no rows it is zero and items is empty.
        BigDecimal total = sums.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        return new DimensionAttributionResult(param.getIndicator(), dimension, total, items);
    }
}
