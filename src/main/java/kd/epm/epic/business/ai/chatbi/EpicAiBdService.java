/*
 * Finds a dimension of a model by its number and returns it with the first members whose names
 * match a keyword, together with the count of all matching members.
 */
package kd.epm.epic.business.ai.chatbi;

import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.epm.epic.business.dimension.EpicDimensionServiceHelper;
import kd.epm.epic.business.dimension.EpicMemberServiceHelper;
import kd.epm.epic.business.dimension.bean.EpicDimension;

public class EpicAiBdService {

    /** Null when the model has no dimension of that number. */
    public EpicDimensionMembersResult queryDimensionMembers(EpicQueryDimensionMembersParam param) {
        List<EpicDimension> dims = EpicDimensionServiceHelper.get().find(
                new QFilter("model", "=", param.getModelId()).and("number", "=", param.getDimensionNumber()));
        if (dims.isEmpty()) {
            return null;
        }
        EpicDimension dim = dims.get(0);
        EpicMemberServiceHelper members = EpicMemberServiceHelper.get();
        // Page 0 with top as its size keeps at most top members, while count uses the same
        // keyword, so 57 matches with top 10 give ten members and a total of 57.
        return new EpicDimensionMembersResult(dim, members.find(dim.getId(), null, 0, param.getTop(), param.getKeyword()),
                members.count(dim.getId(), null, param.getKeyword()));
    }
}
