/*
 * Loads templates from the epic_template entity as beans with id, number and name. Templates can
 * be found by one id, by a list of ids, by model or by catalog. Every lookup shares one private
 * query ordered by id.
 */
package kd.epm.epic.business.dimension;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epic.business.dimension.bean.EpicTemplateMemberBean;

public class EpicTemplateServiceHelper {
    private static final EpicTemplateServiceHelper INSTANCE = new EpicTemplateServiceHelper();

    public static EpicTemplateServiceHelper get() {
        return INSTANCE;
    }

    /**
     * Returns one bean for each id that exists, in id order rather than list order.
     */
    public List<EpicTemplateMemberBean> findTemplatesByIds(List<Long> ids) {
        return find(new QFilter("id", "in", ids));
    }

    /**
     * Null when no template has the id.
     */
    public EpicTemplateMemberBean findTemplateById(Long id) {
        List<EpicTemplateMemberBean> templates = find(new QFilter("id", "=", id));
        return templates.isEmpty() ? null : templates.get(0);
    }

    public List<EpicTemplateMemberBean> findTemplatesByModel(Long modelId) {
        return find(new QFilter("model", "=", modelId));
    }

    public List<EpicTemplateMemberBean> findTemplatesByCatalog(Long catalogId) {
        return find(new QFilter("catalog", "=", catalogId));
    }

    /**
     * Ordering by id makes the results repeatable and decides which row findTemplateById takes.
     */
    private List<EpicTemplateMemberBean> find(QFilter filter) {
        return QueryServiceHelper.query("epic_template", "id,number,name", filter.toArray(), "id").stream()
                .map(t -> new EpicTemplateMemberBean(t.getLong("id"), t.getString("number"), t.getString("name")))
                .collect(Collectors.toList());
    }
}
