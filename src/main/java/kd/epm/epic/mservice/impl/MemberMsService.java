package kd.epm.epic.mservice.impl;

import java.util.HashSet;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.dimension.EpicMemberServiceHelper;
import kd.epm.epic.business.dimension.api.EpicMemberBean;

/**
 * 成员服务
 *
 */
@SDKMsService(alias = "MemberMsService")
public class MemberMsService {

    /**
     * 获取成员分页列表
     * @param dimensionId
     * @param viewIds
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<EpicMemberBean> getMembers(long dimensionId, List<Long> viewIds, final int pageIndex, int pageSize) {
        return this.getMembers(dimensionId, viewIds, pageIndex, pageSize, null);
    }

    /**
     * 获取成员分页列表(带查询条件)
     * @param dimensionId
     * @param viewIds
     * @param pageIndex
     * @param pageSize
     * @param name
     * @return
     */
    public List<EpicMemberBean> getMembers(long dimensionId, List<Long> viewIds, final int pageIndex, int pageSize, String name) {
        if (pageIndex <= 0) {
            throw new KDBizException(ResManager.loadKDString("页码要大于0。", "MemberService_1", "epm-epic-mservice", new Object[0]));
        }
        return EpicMemberServiceHelper.get().find(dimensionId, new HashSet<>(viewIds), pageIndex - 1, pageSize, name);
    }

    /**
     * 获取成员总数 带过滤条件
     * @param dimensionId
     * @param viewIds
     * @param filter
     * @return
     */
    public int getMembersTotal(long dimensionId, List<Long> viewIds, String filter) {
        return EpicMemberServiceHelper.get().count(dimensionId, new HashSet<>(viewIds), filter);
    }

    /**
     * 获取子成员列表
     * @param memberId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<EpicMemberBean> getChildren(long memberId, int pageIndex, int pageSize) {
        QFilter qFilter = new QFilter("parent", "=", memberId);
        return EpicMemberServiceHelper.get().find(qFilter, pageIndex - 1, pageSize);
    }

}
