// Stand-in for the host platform's query filter: =, in, like (with %), >=, chained with and.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.db.MemoryDB;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        ands.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public boolean test(Map<String, Object> row) {
        Object field = MemoryDB.read(row, property);
        boolean pass;
        switch (cp) {
            case "=":
                pass = field != null && value != null && MemoryDB.compare(field, value) == 0;
                break;
            case ">=":
                pass = field != null && value != null && MemoryDB.compare(field, value) >= 0;
                break;
            case "in":
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                pass = field != null && values.stream().anyMatch(v -> v != null && MemoryDB.compare(field, v) == 0);
                break;
            case "like":
                String regex = Arrays.stream(String.valueOf(value).split("%", -1)).map(Pattern::quote)
                        .collect(Collectors.joining(".*"));
                pass = field != null && Pattern.compile(regex, Pattern.DOTALL).matcher(String.valueOf(field)).matches();
                break;
            // Any operator other than =, >=, in and like throws in this stub, while the platform's
            // filter also takes others, such as <, <=, != and not in.
            default:
                throw new UnsupportedOperationException("QFilter " + cp);
        }
        return pass && ands.stream().allMatch(filter -> filter.test(row));
    }
}
