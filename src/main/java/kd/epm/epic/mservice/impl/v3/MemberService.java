/*
 * Serves dimension-member queries under the alias MemberService. The single-dimension paged lookup
 * and the child lookup use a new MemberMsService, while the multi-dimension lookup goes to
 * EpicMemberServiceHelper. Beans are turned into Maps with JSONUtils.toMap. In the multi-dimension
 * case each Map is also tagged with its dimension id, so results from several dimensions can share
 * one flat list.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epic.business.dimension.EpicMemberServiceHelper;
import kd.epm.epic.business.dimension.api.EpicMemberBean;
import kd.epm.epic.mservice.impl.MemberMsService;

@SDKMsService(alias = "MemberService")
public class MemberService {

    /**
     * 单维度查询维度基本成员
     * @param dimensionId 维度ID
     * @param viewIds     视图id列表
     * @param pageIndex   页码
     * @param pageSize    每页条数
     * @return 成员列表
     */
    public List<Map<String, Object>> getMembers(long dimensionId, List<Long> viewIds, int pageIndex, int pageSize) {
        List<EpicMemberBean> members = new MemberMsService().getMembers(dimensionId, viewIds, pageIndex, pageSize);
        return members.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    /**
     * 多维度成员查询: 条件 [{dimensionId: 123(long), viewIds: [123(long)]}]
     * @return 成员列表，每项带 dimensionId
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getMembers(List<Map<String, Object>> dimViews, int top) {
        // (long) 参数
        Map<Long, Set<Long>> dimViewMap = new HashMap<>(dimViews.size());
        // dimensionId must arrive as a Long, because an Integer fails the cast. If a dimensionId
        // repeats, only the last entry's views are kept, and duplicate view ids collapse in the
        // HashSet.
        dimViews.forEach(dimView -> dimViewMap.put((Long) dimView.get("dimensionId"), new HashSet<>((List<Long>) dimView.get("viewIds"))));
        // 维度 成员
        Map<Long, List<EpicMemberBean>> dimMemberMap = EpicMemberServiceHelper.get().find(dimViewMap, top);
        // 返回 dim(long)
        List<Map<String, Object>> result = new ArrayList<>(dimMemberMap.size());
        dimMemberMap.forEach((key, value) -> {
            value.forEach(member -> {
                Map<String, Object> memberMap = JSONUtils.toMap(member);
                // put replaces any dimensionId entry the bean Map already had. For example,
                // members of dimensions 5 and 7 come back in one list, each carrying 5 or 7.
                memberMap.put("dimensionId", key);
                result.add(memberMap);
            });
        });
        return result;
    }

    /**
     * 查询成员的直接子成员
     *
     * @param memberId  成员ID
     * @param pageIndex 页码
     * @param pageSize  每页条数
     * @return 直接子成员列表
     */
    public List<Map<String, Object>> getChildren(long memberId, int pageIndex, int pageSize) {
        // Paging applies to the direct children of one member; the list is converted in the order
        // MemberMsService returns it.
        List<EpicMemberBean> childrenMembers = new MemberMsService().getChildren(memberId, pageIndex, pageSize);
        return childrenMembers.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }
}
