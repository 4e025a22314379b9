/*
 * Holds an indicator's value split over the members of one dimension: the overall sum and one item
 * per member, largest first as the attribution helper builds it.
 */
package kd.epm.epic.business.attribution;

import java.math.BigDecimal;
import java.util.List;

public class DimensionAttributionResult {
    private final String indicator;
    private final String dimension;
    /**
     * The sum of every item's value.
     */
    private final BigDecimal total;
    private final List<Item> items;

    public DimensionAttributionResult(String indicator, String dimension, BigDecimal total, List<Item> items) {
        this.indicator = indicator;
        this.dimension = dimension;
        this.total = total;
        this.items = items;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getDimension() {
        return dimension;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One member of the dimension, paired with the summed value of the indicator rows that carry
     * that member.
     */
    public static class Item {
        private final String member;
        private final BigDecimal value;

        public Item(String member, BigDecimal value) {
            this.member = member;
            this.value = value;
        }

        public String getMember() {
            return member;
        }

        public BigDecimal getValue() {
            return value;
        }
    }
}
