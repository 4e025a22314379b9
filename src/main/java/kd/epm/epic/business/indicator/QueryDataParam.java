/*
 * Input to the indicator queries: the indicator, the members allowed for each dimension field, and
 * the dimension to attribute over.
 */
package kd.epm.epic.business.indicator;

import java.util.List;
import java.util.Map;

public class QueryDataParam {
    private String indicator;
    /**
     * Null means no dimension filter.
     */
    private Map<String, List<String>> filters;
    private String dimension;

    public String getIndicator() {
        return indicator;
    }

    public Map<String, List<String>> getFilters() {
        return filters;
    }

    public String getDimension() {
        return dimension;
    }
}
