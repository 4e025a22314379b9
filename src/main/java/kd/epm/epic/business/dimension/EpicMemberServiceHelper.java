/*
 * Pages and counts the members of a dimension from the epic_member entity, optionally narrowed to
 * views and to a name fragment. select builds the shared filter, so count and the filtered find
 * agree on which members match.
 */
package kd.epm.epic.business.dimension;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.business.dimension.api.EpicMemberBean;

public class EpicMemberServiceHelper {
    private static final EpicMemberServiceHelper INSTANCE = new EpicMemberServiceHelper();

    public static EpicMemberServiceHelper get() {
        return INSTANCE;
    }

    public List<EpicMemberBean> find(long dimensionId, Set<Long> viewIds, int pageIndex, int pageSize, String name) {
        // pageIndex counts from 0.
        return find(select(dimensionId, viewIds, name), pageIndex, pageSize);
    }

    public int count(long dimensionId, Set<Long> viewIds, String filter) {
        // Loads the id of every match and counts the rows.
        return QueryServiceHelper.query("epic_member", "id", select(dimensionId, viewIds, filter).toArray()).size();
    }

    public List<EpicMemberBean> find(QFilter filter, int pageIndex, int pageSize) {
        // Paging runs on the loaded rows in id order: pageIndex 2 with pageSize 20 skips 40 and
        // returns members 41 to 60, and the long cast keeps the skip count from overflowing int.
        return QueryServiceHelper.query("epic_member", "id,number,name", filter.toArray(), "id").stream()
                .skip((long) pageIndex * pageSize).limit(pageSize)
                .map(m -> new EpicMemberBean(m.getLong("id"), m.getString("number"), m.getString("name")))
                .collect(Collectors.toList());
    }

    public Map<Long, List<EpicMemberBean>> find(Map<Long, Set<Long>> dimViews, int top) {
        // The TreeMap keeps the result ordered by dimension id.
        Map<Long, List<EpicMemberBean>> members = new TreeMap<>();
        // Each dimension gets its first top members within its own views.
        dimViews.forEach((dimensionId, viewIds) -> members.put(dimensionId, find(dimensionId, viewIds, 0, top, null)));
        return members;
    }

    /** Views null or empty: all; a blank name: any. */
    private QFilter select(long dimensionId, Set<Long> viewIds, String name) {
        QFilter filter = new QFilter("dimension", "=", dimensionId);
        if (viewIds != null && !viewIds.isEmpty()) {
            filter.and("view", "in", viewIds);
        }
        if (StringUtils.isNotBlank(name)) {
            filter.and("name", "like", "%" + name + "%");
        }
        return filter;
    }
}
