/*
 * Loads dimensions from the epic_dimension entity as beans with id, number and name, ordered by
 * id. Lookups by id, by several ids and by any filter all go through find.
 */
package kd.epm.epic.business.dimension;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.business.dimension.bean.EpicDimension;

public class EpicDimensionServiceHelper {
    private static final EpicDimensionServiceHelper INSTANCE = new EpicDimensionServiceHelper();

    public static EpicDimensionServiceHelper get() {
        return INSTANCE;
    }

    public List<EpicDimension> findByIds(List<Long> ids) {
        return find(new QFilter("id", "in", ids));
    }

    /**
     * Null when no dimension has the id.
     */
    public EpicDimension findById(Long id) {
        List<EpicDimension> dims = find(new QFilter("id", "=", id));
        return dims.isEmpty() ? null : dims.get(0);
    }

    /**
     * Takes any filter; when no row matches, the result is an empty list.
     */
    public List<EpicDimension> find(QFilter filter) {
        return QueryServiceHelper.query("epic_dimension", "id,number,name", filter.toArray(), "id").stream()
                .map(d -> new EpicDimension(d.getLong("id"), d.getString("number"), d.getString("name")))
                .collect(Collectors.toList());
    }
}
