/*
 * Pairs an indicator with the sum of its matching data values, as returned by
 * IndicatorQueryServiceHelper.query.
 */
package kd.epm.epic.business.indicator.api;

import java.math.BigDecimal;

public class QueryResult {
    private final String indicator;
    private final BigDecimal value;

    public QueryResult(String indicator, BigDecimal value) {
        this.indicator = indicator;
        this.value = value;
    }

    public String getIndicator() {
        return indicator;
    }

    public BigDecimal getValue() {
        return value;
    }
}
