/*
 * Serves dimension lookups under the alias DimensionV3Service by id list, by single id and by
 * model. Each call goes to a new DimensionMsService, and the returned EpicDimension beans are
 * converted to Maps with JSONUtils.toMap.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epic.business.dimension.bean.EpicDimension;
import kd.epm.epic.mservice.impl.DimensionMsService;

@SDKMsService(alias = "DimensionV3Service")
public class DimensionV3Service {

    public List<Map<String, Object>> getDimensions(List<Long> ids) {
        List<EpicDimension> beans = new DimensionMsService().getDimensions(ids);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    public Map<String, Object> getDimensionById(Long dimensionId) {
        EpicDimension bean = new DimensionMsService().getDimensionById(dimensionId);
        // When no dimension is found the result is null rather than an empty Map, so callers must
        // test for null. toMap is only reached with a non-null bean.
        return bean != null ? JSONUtils.toMap(bean) : null;
    }

    public List<Map<String, Object>> getDimensionsByModel(Long modelId) {
        List<EpicDimension> beans = new DimensionMsService().getDimensionsByModel(modelId);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }
}
