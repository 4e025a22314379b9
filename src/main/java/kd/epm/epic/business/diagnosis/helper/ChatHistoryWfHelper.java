/*
 * Reads chat history rows saved in epic_chathistorywf, either as a page of one user's questions or
 * as every row of one conversation. Each row is returned as a map from field to value.
 */
package kd.epm.epic.business.diagnosis.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.common.util.StringUtils;

public class ChatHistoryWfHelper {
    private static final String ENTITY = "epic_chathistorywf";

    /** A user's rows, newest first, page pageIndex (from 0) of pageSize rows. */
    public static ChatHistoryPage query(int pageIndex, int pageSize, Long userId, String filter) {
        QFilter qf = new QFilter("creator", "=", userId);
        if (StringUtils.isNotEmpty(filter)) {
            // Matches questions that contain the text anywhere.
            qf.and("question", "like", "%" + filter + "%");
        }
        // All matching rows are loaded and the page is cut in memory, so total is the full match
        // count.
        List<Map<String, Object>> rows = query("id,number,question,answer,createtime", qf, "createtime desc, id desc");
        // Clamping keeps subList in range: with 23 rows and pageSize 10, page 2 gives rows 20 to
        // 22 and page 5 gives an empty list.
        int from = Math.min(pageIndex * pageSize, rows.size());
        return new ChatHistoryPage(rows.size(), new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size()))));
    }

    /** A conversation's rows, oldest first. */
    public static List<Map<String, Object>> queryChatHistory(String number) {
        // Sorted by createtime, then id, both ascending, so a conversation reads in the order its
        // rows were saved.
        return query("question,answer,createtime", new QFilter("number", "=", number), "createtime, id");
    }

    private static List<Map<String, Object>> query(String fields, QFilter qf, String orderBy) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (DynamicObject row : QueryServiceHelper.query(ENTITY, fields, qf.toArray(), orderBy)) {
            rows.add(row.getValues());
        }
        return rows;
    }
}
