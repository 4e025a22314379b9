/*
 * Holds a dimension, one page of its members and the count of every matching member, so a caller
 * can tell when the list is cut short.
 */
package kd.epm.epic.business.ai.chatbi;

import java.util.List;

import kd.epm.epic.business.dimension.api.EpicMemberBean;
import kd.epm.epic.business.dimension.bean.EpicDimension;

public class EpicDimensionMembersResult {
    private final EpicDimension dimension;
    private final List<EpicMemberBean> members;
    /**
     * Can exceed members.size(), because total counts every match and members holds only one page.
     */
    private final int total;

    public EpicDimensionMembersResult(EpicDimension dimension, List<EpicMemberBean> members, int total) {
        this.dimension = dimension;
        this.members = members;
        this.total = total;
    }

    public EpicDimension getDimension() {
        return dimension;
    }

    public List<EpicMemberBean> getMembers() {
        return members;
    }

    public int getTotal() {
        return total;
    }
}
