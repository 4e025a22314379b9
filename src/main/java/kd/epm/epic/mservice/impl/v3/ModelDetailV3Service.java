/*
 * Returns a model's detail under the alias ModelDetailV3Service by fetching an EpicModelDetailBean
 * from ModelDetailMsService and converting it to a Map.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.Map;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epic.business.model.EpicModelDetailBean;
import kd.epm.epic.mservice.impl.ModelDetailMsService;

@SDKMsService(alias = "ModelDetailV3Service")
public class ModelDetailV3Service {

    public Map<String, Object> getModelDetail(Long modelId) {
        EpicModelDetailBean detail = new ModelDetailMsService().getModelDetail(modelId);
        // When there is no detail, the result is null, not an empty Map.
        return detail != null ? JSONUtils.toMap(detail) : null;
    }
}
