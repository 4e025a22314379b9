/*
 * Reads business models, their fields and the members behind a field from the epic_bizmodel and
 * epic_bizmodelfield entities, turning each row into a bean. Both model lookups share one private
 * query ordered by id. Member paging is handed to EpicMemberServiceHelper after the field's
 * dimension is found.
 */
package kd.epm.epic.business.bizmodel;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelBean;
import kd.epm.epic.business.bizmodel.bean.EpicBizModelFieldBean;
import kd.epm.epic.business.dimension.EpicMemberServiceHelper;
import kd.epm.epic.business.dimension.api.EpicMemberBean;

public class EpicBizModelServiceHelper {
    private static final EpicBizModelServiceHelper INSTANCE = new EpicBizModelServiceHelper();

    public static EpicBizModelServiceHelper get() {
        return INSTANCE;
    }

    public List<EpicBizModelBean> getBizModelsByModel(long modelId) {
        return find(new QFilter("model", "=", modelId));
    }

    /**
     * The model with that id, or null when none exists.
     */
    public EpicBizModelBean getBizModel(long bizModelId) {
        List<EpicBizModelBean> bizModels = find(new QFilter("id", "=", bizModelId));
        return bizModels.isEmpty() ? null : bizModels.get(0);
    }

    /**
     * Returns the fields of one business model in id order; a datatype code other than text or
     * number gives a null data type.
     */
    public List<EpicBizModelFieldBean> getBizModelFieldList(long bizModelId) {
        return QueryServiceHelper.query("epic_bizmodelfield", "id,number,name,ismetric,dimension,datatype",
                new QFilter("bizmodel", "=", bizModelId).toArray(), "id").stream()
                .map(f -> new EpicBizModelFieldBean(f.getLong("id"), f.getString("number"), f.getString("name"),
                        f.getBoolean("ismetric"), f.getLong("dimension"),
                        EpicBizModelFieldBean.DataType.of(f.getString("datatype"))))
                .collect(Collectors.toList());
    }

    /** The members of the field's dimension, pageIndex counted from 1. */
    public List<EpicMemberBean> getMembersByField(long bizModelId, String fieldNumber, int pageIndex, int pageSize) {
        // Only the field's dimension is read; an unknown field number gives an empty list rather
        // than null.
        DynamicObject field = QueryServiceHelper.queryOne("epic_bizmodelfield", "dimension",
                new QFilter("bizmodel", "=", bizModelId).and("number", "=", fieldNumber).toArray());
        if (field == null) {
            return Collections.emptyList();
        }
        // The member helper counts pages from 0, so pageIndex 1 with pageSize 20 becomes page 0
        // and returns the first 20 members by id, with no view or name filter.
        return EpicMemberServiceHelper.get().find(field.getLong("dimension"), null, pageIndex - 1, pageSize, null);
    }

    /**
     * Rows come ordered by id, which decides which row getBizModel takes first.
     */
    private List<EpicBizModelBean> find(QFilter filter) {
        return QueryServiceHelper.query("epic_bizmodel", "id,number,name", filter.toArray(), "id").stream()
                .map(b -> new EpicBizModelBean(b.getLong("id"), b.getString("number"), b.getString("name")))
                .collect(Collectors.toList());
    }
}
