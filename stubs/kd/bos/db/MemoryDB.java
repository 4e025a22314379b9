// Stand-in for the host platform's database: in-memory tables, entity name -> rows of field -> value,
// loaded from a JSON data file {"entity": [ {row}, ... ], ...}.
package kd.bos.db;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;

public final class MemoryDB {
    private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();

    public static synchronized void load(InputStream json) throws IOException {
        Map<String, List<Map<String, Object>>> data = new ObjectMapper()
                .enable(DeserializationFeature.USE_LONG_FOR_INTS)
                .readValue(json, new TypeReference<Map<String, List<Map<String, Object>>>>() {});
        data.forEach((entity, rows) -> TABLES.computeIfAbsent(entity, e -> new ArrayList<>()).addAll(rows));
    }

    public static synchronized void insert(String entity, Map<String, Object> row) {
        TABLES.computeIfAbsent(entity, e -> new ArrayList<>()).add(new LinkedHashMap<>(row));
    }

    /** The named fields of the rows that pass every filter, sorted by "field [asc|desc], ..." when given. */
    public static synchronized List<Map<String, Object>> select(String entity, String fields, QFilter[] filters, String orderBys) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : TABLES.getOrDefault(entity, new ArrayList<>())) {
            boolean pass = true;
            for (QFilter filter : filters == null ? new QFilter[0] : filters) {
                pass &= filter == null || filter.test(row);
            }
            if (pass) {
                rows.add(row);
            }
        }
        if (orderBys != null && !orderBys.isBlank()) {
            Comparator<Map<String, Object>> order = (a, b) -> 0;
            for (String orderBy : orderBys.split(",")) {
                String[] parts = orderBy.trim().split("\\s+");
                Comparator<Map<String, Object>> byField = Comparator.comparing(row -> read(row, parts[0]),
                        Comparator.nullsFirst(MemoryDB::compare));
                order = order.thenComparing(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? byField.reversed() : byField);
            }
            rows.sort(order);
        }
        List<Map<String, Object>> result = new ArrayList<>(rows.size());
        for (Map<String, Object> row : rows) {
            Map<String, Object> selected = new LinkedHashMap<>();
            for (String field : fields.split(",")) {
                selected.put(field.trim(), read(row, field.trim()));
            }
            result.add(selected);
        }
        return result;
    }

    /** A field of a row; a dotted name reads through a nested object. */
    @SuppressWarnings("unchecked")
    public static Object read(Map<String, Object> row, String field) {
        if (row == null || row.containsKey(field)) {
            return row == null ? null : row.get(field);
        }
        int dot = field.indexOf('.');
        Object nested = dot > 0 ? row.get(field.substring(0, dot)) : null;
        return nested instanceof Map ? read((Map<String, Object>) nested, field.substring(dot + 1)) : null;
    }

    /** Numbers compare by value, a Date by its time, anything else by its text. */
    public static int compare(Object a, Object b) {
        Object x = comparable(a), y = comparable(b);
        if (x instanceof BigDecimal && y instanceof BigDecimal) {
            return ((BigDecimal) x).compareTo((BigDecimal) y);
        }
        // A number compared with text falls back to text here, so 10 sorts before "9", unlike a
        // database, which orders by the column's type.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Object comparable(Object value) {
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        }
        return value instanceof Number ? new BigDecimal(value.toString()) : value;
    }
}
