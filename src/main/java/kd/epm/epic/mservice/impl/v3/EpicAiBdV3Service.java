/*
 * Wraps the dimension-member query of EpicAiBdService for the EpicAiBdV3Service alias, passing the
 * parameter object straight through and returning the result as a Map.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.Map;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epic.business.ai.chatbi.EpicAiBdService;
import kd.epm.epic.business.ai.chatbi.EpicDimensionMembersResult;
import kd.epm.epic.business.ai.chatbi.EpicQueryDimensionMembersParam;

@SDKMsService(alias = "EpicAiBdV3Service")
public class EpicAiBdV3Service {

    /**
     * One EpicAiBdService is created per service object and reused by every call, unlike the
     * sibling classes, which build a new delegate each time.
     */
    private final EpicAiBdService bdService = new EpicAiBdService();

    /**
     * 查询维度成员
     *
     * @param param 查询参数 EpicQueryDimensionMembersParam
     * @return 查询结果 EpicDimensionMembersResult
     */
    public Map<String, Object> queryDimensionMembers(EpicQueryDimensionMembersParam param) {
        EpicDimensionMembersResult result = bdService.queryDimensionMembers(param);
        return JSONUtils.toMap(result);
    }

}
