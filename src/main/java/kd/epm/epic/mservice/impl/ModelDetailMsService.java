/*
 * Builds a nested detail tree for one model: the base fields from epbs_model, its business models,
 * each business model's fields, and for dimension fields the dimension plus up to MEMBER_TOP
 * members. All dimensions of the model and their members are loaded once into maps keyed by
 * dimension id. Each field then looks up its dimension in these maps, so member queries are not
 * repeated per field. A null or zero id, or a missing model row, returns null.
 */
package kd.epm.epic.mservice.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.bizmodel.EpicBizModelServiceHelper;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelBean;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelFieldBean;
import kd.epm.epic.business.dimension.EpicDimensionServiceHelper;
import kd.epm.epic.business.dimension.EpicMemberServiceHelper;
import kd.epm.epic.business.dimension.api.EpicMemberBean;
import kd.epm.epic.business.dimension.bean.EpicDimension;
import kd.epm.epic.business.model.EpicBizModelDetailBean;
import kd.epm.epic.business.model.EpicBizModelFieldDetailBean;
import kd.epm.epic.business.model.EpicModelDetailBean;

/**
 * 体系详情服务
 *
 */
@SDKMsService(alias = "ModelDetailMsService")
public class ModelDetailMsService {

    /**
     * The maximum number of members fetched for each dimension in the detail.
     */
    private static final int MEMBER_TOP = 100;

    public EpicModelDetailBean getModelDetail(Long modelId) {
        // An id of zero is treated the same as no id.
        if (modelId == null || modelId == 0) {
            return null;
        }

        // 1. 查询体系基本信息
        DynamicObject modelObj = QueryServiceHelper.queryOne("epbs_model",
                "id,shownumber,name,srcappnum", new QFilter[]{
                        new QFilter("id","=",modelId)});
        // An unknown model id gives null rather than an empty detail.
        if (modelObj == null) {
            return null;
        }

        EpicModelDetailBean detail = new EpicModelDetailBean();
        detail.setId(modelId);
        detail.setNumber(modelObj.getString("shownumber"));
        detail.setName(modelObj.getString("name"));
        detail.setAppType(modelObj.getString("srcappnum"));

        // 2. 获取业务模型列表
        List<EpicBizModelBean> bizModels = EpicBizModelServiceHelper.get().getBizModelsByModel(modelId);
        // Returning here skips the dimension and member queries when the model has no business
        // models, and the detail still carries a non-null empty list.
        if (bizModels == null || bizModels.isEmpty()) {
            detail.setBizModels(Collections.emptyList());
            return detail;
        }

        // 3. 获取体系下所有维度
        List<EpicDimension> allDims = EpicDimensionServiceHelper.get().find(
                new QFilter("model", "=", modelId));
        // This map lets each field find its dimension by id. A field whose dimension id is not
        // among this model's dimensions gets a null dimension.
        Map<Long, EpicDimension> dimMap = new HashMap<>(allDims.size());
        for (EpicDimension dim : allDims) {
            dimMap.put(dim.getId(), dim);
        }

        // 4. 批量获取所有维度的前TOP个成员
        Map<Long, Set<Long>> dimViewMap = new HashMap<>(allDims.size());
        for (EpicDimension dim : allDims) {
            // Each dimension maps to a null view set. The map serves to hand every dimension id to
            // the single batch member query.
            dimViewMap.put(dim.getId(), null);
        }
        Map<Long, List<EpicMemberBean>> memberMap;
        // A model without dimensions skips the batch member query.
        if (!dimViewMap.isEmpty()) {
            memberMap = EpicMemberServiceHelper.get().find(dimViewMap, MEMBER_TOP);
        } else {
            memberMap = Collections.emptyMap();
        }

        // 5. 填充完整数据
        List<EpicBizModelDetailBean> bizModelDetails = new ArrayList<>(bizModels.size());
        for (EpicBizModelBean bm : bizModels) {
            EpicBizModelDetailBean bmDetail = new EpicBizModelDetailBean();
            bmDetail.setId(bm.getId());
            bmDetail.setNumber(bm.getNumber());
            bmDetail.setName(bm.getName());

            // Fields are queried once per business model.
            List<EpicBizModelFieldBean> fields = EpicBizModelServiceHelper.get()
                    .getBizModelFieldList(bm.getId());
            List<EpicBizModelFieldDetailBean> fieldDetails = new ArrayList<>(fields.size());

            for (EpicBizModelFieldBean field : fields) {
                EpicBizModelFieldDetailBean fd = new EpicBizModelFieldDetailBean();
                fd.setId(field.getId());
                fd.setNumber(field.getNumber());
                fd.setName(field.getName());
                fd.setMetric(field.isMetric());
                // The data type is stored as its code, or null when the field has none.
                fd.setDataType(field.getDataType() != null ? field.getDataType().getCode() : null);

                // Metric fields, and fields whose dimension id is null or 0, get no dimension and
                // an empty member list. For example, a metric field that carries dimension id 5
                // still gets no members.
                if (!field.isMetric() && field.getDimensionId() != null && field.getDimensionId() != 0) {
                    fd.setDimension(dimMap.get(field.getDimensionId()));
                    List<EpicMemberBean> members = memberMap.get(field.getDimensionId());
                    // A dimension with no fetched members gets an empty list, so every field
                    // detail has a non-null members list.
                    fd.setMembers(members != null ? members : Collections.emptyList());
                } else {
                    fd.setMembers(Collections.emptyList());
                }

                fieldDetails.add(fd);
            }

            bmDetail.setFields(fieldDetails);
            bizModelDetails.add(bmDetail);
        }

        detail.setBizModels(bizModelDetails);
        return detail;
    }
}
