package kd.epm.epic.business.diagnosis.helper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One page of chat history rows and the count of all rows. */
public class ChatHistoryPage {
    private final int total;
    private final List<Map<String, Object>> rows;

    public ChatHistoryPage(int total, List<Map<String, Object>> rows) {
        this.total = total;
        this.rows = rows;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("total", total);
        map.put("rows", rows);
        return map;
    }
}
