/*
 * Lists the models the current user has permission for that also have dimensions in
 * epic_dimension. getManagedModelsByApp gathers permitted model ids for each application through
 * the epbs_model F7 permission context. It intersects them with the ids from getSyncedModelIds,
 * then loads those models and maps them to id, number, name and appType. getManagedModels does the
 * same across all SUPPORT_APPS. Each empty intermediate result returns an empty list at once, so
 * later queries are skipped.
 */
package kd.epm.epic.mservice.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.business.bd.model.ModelF7ParamContext;
import kd.epm.epbs.business.bd.model.ModelListHelper;
import kd.epm.epbs.business.bd.model.TempModelF7ParamContext;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.enums.AppTypeEnum;

/**
 * 体系服务
 *
 */
@SDKMsService(alias = "ModelMsService")
public class ModelMsService {

    /**
     * 获取过滤后的体系（有权限 + 含同步维度）
     */
    public List<Map<String, Object>> getManagedModels() {
        return getManagedModelsByApp(null);
    }

    /**
     * These are the applications searched when getManagedModelsByApp receives a null appNum.
     */
    public AppTypeEnum[] SUPPORT_APPS = new AppTypeEnum[]{AppTypeEnum.BGMD, AppTypeEnum.CM, AppTypeEnum.EMR};

    /**
     * 获取过滤后的体系（有权限 + 含同步维度），可按应用过滤
     * @param appNum 应用编码，null表示全部支持的应用
     */
    public List<Map<String, Object>> getManagedModelsByApp(String appNum) {
        // 1. 查询所有已同步维度的体系ID
        Set<Long> syncedIds = getSyncedModelIds();
        // Without synced models nothing can pass the intersection, so the permission lookups are
        // skipped.
        if (syncedIds.isEmpty()) {
            return Collections.emptyList();
        }
        AppTypeEnum[] appTypeEnums;
        if (appNum == null) {
            appTypeEnums = SUPPORT_APPS;
        } else {
            // A non-null appNum limits the search to the one application resolved from it.
            appTypeEnums = new AppTypeEnum[]{AppTypeEnum.getEnumByAppnum(appNum)};
        }

        // 2. 使用epbs_model的F7权限过滤取有权限的模型
        Collection<Long> effModelIds = new ArrayList<>(10);
        for (AppTypeEnum appTypeEnum : appTypeEnums) {
            Collection<Long> appModelIds = this.getEffectiveModelIds(appTypeEnum);
            // A null id collection from an application's context is skipped.
            if (appModelIds != null) {
                effModelIds.addAll(appModelIds);
            }
        }
        if (effModelIds.isEmpty()) {
            return Collections.emptyList();
        }
        // 3. 有权限 ∩ 已同步
        effModelIds.retainAll(syncedIds);
        // Reached when the user has permitted models but none of them have synced dimensions.
        if (effModelIds.isEmpty()) {
            return Collections.emptyList();
        }
        // 4. 查询模型详情
        QFilter qFilter = new QFilter("id", "in", effModelIds);
        // The "in" filter loads only the ids that survived the intersection.
        DynamicObjectCollection models = QueryServiceHelper.query("epbs_model",
                "id,shownumber,name,srcappnum", new QFilter[]{qFilter});
        return toModelList(models);
    }

    /**
     * 获取有权限的模型ID列表
     * @param appTypeEnum 应用类型
     * @return 有权限的模型ID集合
     */
    private Collection<Long> getEffectiveModelIds(AppTypeEnum appTypeEnum) {
        // Builds a temporary F7 parameter context for the application and reads its effective
        // model ids.
        ModelF7ParamContext ctx = ModelListHelper.createTempModelF7Ctx(appTypeEnum.getAppNum(), new TempModelF7ParamContext());

        return ctx.getEffectiveModelIds();
    }

    /**
     * 查询所有已同步维度的体系ID集合
     */
    private Set<Long> getSyncedModelIds() {
        Set<Long> modelIds = new HashSet<>(16);
        ORM orm = ORM.create();
        // distinct() returns each model once, however many dimensions it has. try-with-resources
        // closes the DataSet even if reading throws.
        try (DataSet dataSet = orm
                .queryDataSet(this.getClass().getName(), "epic_dimension", "model", null).distinct()) {
            while (dataSet.hasNext()) {
                modelIds.add(dataSet.next().getLong("model"));
            }
        }
        return modelIds;
    }

    /**
     * Converts the rows to maps, renaming shownumber to number and srcappnum to appType.
     */
    private List<Map<String, Object>> toModelList(DynamicObjectCollection models) {
        List<Map<String, Object>> result = new ArrayList<>(models.size());
        for (DynamicObject m : models) {
            Map<String, Object> map = new HashMap<>(8);
            map.put("id", m.getLong("id"));
            map.put("number", m.getString("shownumber"));
            map.put("name", m.getString("name"));
            map.put("appType", m.getString("srcappnum"));
            result.add(map);
        }
        return result;
    }
}
