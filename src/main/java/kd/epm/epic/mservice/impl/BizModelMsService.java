/*
 * Exposes business-model lookups that mostly pass straight through to EpicBizModelServiceHelper.
 * getFieldList adds detail to the returned fields. It collects the dimension ids of non-metric
 * fields, then runs two batched queries: dimension types from epic_dimension and level-1 members
 * from epic_member. From these it sets each field's dimension type and default member.
 */
package kd.epm.epic.mservice.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.bizmodel.EpicBizModelServiceHelper;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelBean;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelFieldBean;
import kd.epm.epic.business.dimension.api.EpicMemberBean;

@SDKMsService(alias = "BizModelMsService")
public class BizModelMsService {

    public List<EpicBizModelBean> getBizModelsByModel(long modelId) {
        return EpicBizModelServiceHelper.get().getBizModelsByModel(modelId);
    }

    public EpicBizModelBean getBizModelById(long bizModelId) {
        return EpicBizModelServiceHelper.get().getBizModel(bizModelId);
    }

    /**
     * Modifies the field beans returned by the helper in place and returns the same list. Metric
     * fields and fields without a dimension come back unchanged.
     */
    public List<EpicBizModelFieldBean> getFieldList(long bizModelId) {
        List<EpicBizModelFieldBean> fields =
                EpicBizModelServiceHelper.get().getBizModelFieldList(bizModelId);
        // Null or empty input from the helper becomes an immutable empty list.
        if (fields == null || fields.isEmpty()) return Collections.emptyList();

        // 收集维度ID
        List<Long> dimIds = new ArrayList<>();
        for (EpicBizModelFieldBean f : fields) {
            // A null or zero dimension id means the field has no dimension. Repeated ids are
            // harmless inside the "in" filter.
            if (!f.isMetric() && f.getDimensionId() != null && f.getDimensionId() != 0L) {
                dimIds.add(f.getDimensionId());
            }
        }
        if (dimIds.isEmpty()) return fields;

        // 查询维度类型
        DynamicObjectCollection dimObjs = QueryServiceHelper.query(
                "epic_dimension", "id,dimtype.type",
                new QFilter("id", "in", dimIds).toArray());
        Map<Long, String> dimTypeMap = new HashMap<>();
        for (DynamicObject d : dimObjs) {
            dimTypeMap.put(d.getLong("id"), d.getString("dimtype.type"));
        }

        // 查询各维度根节点默认成员
        DynamicObjectCollection rootMembers = QueryServiceHelper.query(
                "epic_member", "id,number,name,dimension",
                new QFilter[]{
                        new QFilter("dimension", "in", dimIds)
                        .and("level", "=", 1)
                });
        // Keyed by dimension id; if a dimension has several level-1 members, the last one returned
        // overwrites the others.
        Map<Long, DynamicObject> rootMemberMap = new HashMap<>();
        for (DynamicObject m : rootMembers) {
            rootMemberMap.put(m.getLong("dimension"), m);
        }

        for (EpicBizModelFieldBean f : fields) {
            if (f.isMetric() || f.getDimensionId() == null || f.getDimensionId() == 0L) continue;
            String dimType = dimTypeMap.get(f.getDimensionId());
            // A field whose dimension row was not found gets neither a type nor a default member,
            // even if a root member exists.
            if (dimType == null) continue;
            f.setDimType(dimType);
            DynamicObject rm = rootMemberMap.get(f.getDimensionId());
            if (rm != null) {
                f.setDefaultMember(rm.getString("number"));
                f.setDefaultMemberName(rm.getString("name"));
            }
        }
        return fields;
    }

    public List<EpicMemberBean> getMembersByField(long bizModelId, String fieldNumber, int pageIndex, int pageSize) {
        return EpicBizModelServiceHelper.get().getMembersByField(bizModelId, fieldNumber, pageIndex, pageSize);
    }
}
