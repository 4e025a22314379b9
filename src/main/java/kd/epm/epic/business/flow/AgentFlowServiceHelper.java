/*
 * Looks up one agent flow task by id and type in the epic_agentflow entity.
 */
package kd.epm.epic.business.flow;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.common.flow.api.AgentFlowTask;

public class AgentFlowServiceHelper {

    public static AgentFlowTask queryInfoById(String type, Long flowId) {
        // Both id and type must match, so a flow of another type gives null.
        DynamicObject flow = QueryServiceHelper.queryOne("epic_agentflow", "id,number,name,type",
                new QFilter("id", "=", flowId).and("type", "=", type).toArray());
        return flow == null ? null : new AgentFlowTask(flow.getLong("id"), flow.getString("number"),
                flow.getString("name"), flow.getString("type"));
    }
}
