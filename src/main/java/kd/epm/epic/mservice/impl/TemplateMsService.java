/*
 * Serves template lookups by id list, single id, model or catalog, delegating to
 * EpicTemplateServiceHelper. A null or empty list, or a null or zero model or catalog id, returns
 * an empty list without calling the helper. getTemplateById passes its id through unchecked.
 */
package kd.epm.epic.mservice.impl;

import java.util.Collections;
import java.util.List;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.dimension.EpicTemplateServiceHelper;
import kd.epm.epic.business.dimension.bean.EpicTemplateMemberBean;

/**
 * 模板服务
 *
 */
@SDKMsService(alias = "TemplateMsService")
public class TemplateMsService {

    /**
     * 获取模板列表
     * @param ids 模板ID列表，为空时返回空列表
     */
    public List<EpicTemplateMemberBean> getTemplates(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return Collections.emptyList();
        }
        return EpicTemplateServiceHelper.get().findTemplatesByIds(ids);
    }

    /**
     * 获取模板详情
     */
    public EpicTemplateMemberBean getTemplateById(Long templateId) {
        // No null or zero check is made here, so the helper decides the result for such ids.
        return EpicTemplateServiceHelper.get().findTemplateById(templateId);
    }

    /**
     * 获取体系下的所有模板
     */
    public List<EpicTemplateMemberBean> getTemplatesByModel(Long modelId) {
        // A model id of zero is treated as no model.
        if (modelId == null || modelId == 0) {
            return Collections.emptyList();
        }
        return EpicTemplateServiceHelper.get().findTemplatesByModel(modelId);
    }

    /**
     * 获取目录下的所有模板
     */
    public List<EpicTemplateMemberBean> getTemplatesByCatalog(Long catalogId) {
        // A catalog id of zero is treated as no catalog.
        if (catalogId == null || catalogId == 0) {
            return Collections.emptyList();
        }
        return EpicTemplateServiceHelper.get().findTemplatesByCatalog(catalogId);
    }
}
