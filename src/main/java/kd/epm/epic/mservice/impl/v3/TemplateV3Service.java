/*
 * Serves template lookups by id list, single id, model and catalog under the alias
 * TemplateV3Service. Each one delegates to a new TemplateMsService and converts the
 * EpicTemplateMemberBean results to Maps with JSONUtils.toMap.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epic.business.dimension.bean.EpicTemplateMemberBean;
import kd.epm.epic.mservice.impl.TemplateMsService;

@SDKMsService(alias = "TemplateV3Service")
public class TemplateV3Service {

    public List<Map<String, Object>> getTemplates(List<Long> ids) {
        List<EpicTemplateMemberBean> beans = new TemplateMsService().getTemplates(ids);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    public Map<String, Object> getTemplateById(Long templateId) {
        EpicTemplateMemberBean bean = new TemplateMsService().getTemplateById(templateId);
        // Only the single-id lookup checks for null; it returns null when no template matches. The
        // list methods stream the delegate's list directly.
        return bean != null ? JSONUtils.toMap(bean) : null;
    }

    public List<Map<String, Object>> getTemplatesByModel(Long modelId) {
        List<EpicTemplateMemberBean> beans = new TemplateMsService().getTemplatesByModel(modelId);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    /**
     * Catalog lookup uses the same conversion as the model lookup; only the key passed to
     * TemplateMsService differs.
     */
    public List<Map<String, Object>> getTemplatesByCatalog(Long catalogId) {
        List<EpicTemplateMemberBean> beans = new TemplateMsService().getTemplatesByCatalog(catalogId);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }
}
