/*
 * Triggers an incremental sync of one model's dimension members into the search index through
 * EsDimensionMemberSyncService. It then logs completion.
 */
package kd.epm.epic.mservice.impl;

import java.util.Date;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.task.service.EsDimensionMemberSyncService;

/**
 * 成员同步服务实现类
 *
 */
@SDKMsService(alias = "MemberSyncService")
public class MemberSyncServiceImpl {

    private static final Log log = LogFactory.getLog(MemberSyncServiceImpl.class);

    /**
     * 同步指定体系下的成员到索引
     *
     * @param modelId    体系ID
     * @param sinceTime  增量同步起始时间
     */
    public void syncMembers(long modelId, Date sinceTime) {
        EsDimensionMemberSyncService.get().syncToEs(modelId, sinceTime, null);
        // This line is reached only if syncToEs returns without throwing, so the message marks a
        // finished sync.
        log.info("MemberSyncService 体系[{}] 成员同步完成，sinceTime={}", modelId, sinceTime);
    }
}
