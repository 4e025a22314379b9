/*
 * Exposes a lookup of an agent flow task by its type and flow id, delegating directly to
 * AgentFlowServiceHelper.
 */
package kd.epm.epic.mservice.impl;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.flow.AgentFlowServiceHelper;
import kd.epm.epic.common.flow.api.AgentFlowTask;

@SDKMsService(alias = "FlowTaskMsService")
public class FlowTaskMsService {

    public AgentFlowTask getFlowTask(String type, Long flowId) {
        return AgentFlowServiceHelper.queryInfoById(type, flowId);
    }
}
