/*
 * Exposes business-model queries under the alias BizModelV3Service: the models of a model id, the
 * fields of a business model, and paged members of one field. Each method creates a new
 * BizModelMsService, fetches beans, and converts each one to a Map with JSONUtils.toMap, keeping
 * the delegate's order.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelBean;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelFieldBean;
import kd.epm.epic.business.dimension.api.EpicMemberBean;
import kd.epm.epic.mservice.impl.BizModelMsService;

@SDKMsService(alias = "BizModelV3Service")
public class BizModelV3Service {

    public List<Map<String, Object>> getBizModelsByModel(long modelId) {
        List<EpicBizModelBean> beans = new BizModelMsService().getBizModelsByModel(modelId);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    public List<Map<String, Object>> getFieldList(long bizModelId) {
        List<EpicBizModelFieldBean> beans = new BizModelMsService().getFieldList(bizModelId);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    public List<Map<String, Object>> getMembersByField(long bizModelId, String fieldNumber, int pageIndex, int pageSize) {
        // Paging values are passed on as given. As primitives they cannot be null, so no default
        // like the one in IndicatorService is needed.
        List<EpicMemberBean> beans = new BizModelMsService().getMembersByField(bizModelId, fieldNumber, pageIndex, pageSize);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }
}
