// Stand-in for the host platform's data set: rows read one by one.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class DataSet implements Iterator<Row>, AutoCloseable {
    private final Iterator<Map<String, Object>> rows;

    public DataSet(List<Map<String, Object>> rows) {
        this.rows = rows.iterator();
    }

    public DataSet distinct() {
        List<Map<String, Object>> rest = new ArrayList<>();
        rows.forEachRemaining(rest::add);
        return new DataSet(new ArrayList<>(new LinkedHashSet<>(rest)));
    }

    @Override
    public boolean hasNext() {
        return rows.hasNext();
    }

    @Override
    public Row next() {
        return new Row(rows.next());
    }

    /**
     * close does nothing here, while the platform's data set frees its resources on close.
     */
    @Override
    public void close() {
    }
}
