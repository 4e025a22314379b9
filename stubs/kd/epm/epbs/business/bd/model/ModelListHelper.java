// Stand-in for the EPM base's model list (permissions are not rebuilt): the epbs_model rows of the app.
package kd.epm.epbs.business.bd.model;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ModelListHelper {
    public static ModelF7ParamContext createTempModelF7Ctx(String appNum, TempModelF7ParamContext ctx) {
        List<Long> ids = new ArrayList<>();
        for (DynamicObject model : QueryServiceHelper.query("epbs_model", "id", new QFilter("srcappnum", "=", appNum).toArray())) {
            ids.add(model.getLong("id"));
        }
        ctx.setEffectiveModelIds(ids);
        return ctx;
    }
}
