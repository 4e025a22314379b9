/*
 * Looks up dimensions through EpicDimensionServiceHelper by id list, single id or owning model.
 */
package kd.epm.epic.mservice.impl;

import java.util.Collections;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.dimension.EpicDimensionServiceHelper;
import kd.epm.epic.business.dimension.bean.EpicDimension;

@SDKMsService(alias = "DimensionMsService")
public class DimensionMsService {

    public List<EpicDimension> getDimensions(List<Long> ids) {
        // Returns an immutable empty list without querying when no ids are given.
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        return EpicDimensionServiceHelper.get().findByIds(ids);
    }

    public EpicDimension getDimensionById(Long dimensionId) {
        return EpicDimensionServiceHelper.get().findById(dimensionId);
    }

    public List<EpicDimension> getDimensionsByModel(Long modelId) {
        // A null or zero model id returns an immutable empty list without querying.
        if (modelId == null || modelId == 0L) {
            return Collections.emptyList();
        }
        return EpicDimensionServiceHelper.get().find(new QFilter("model", "=", modelId));
    }
}
