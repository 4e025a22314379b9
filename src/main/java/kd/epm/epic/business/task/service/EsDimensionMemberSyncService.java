/*
 * Builds one bulk-index request from a model's dimension members and posts it to the search server
 * whose base URL comes from a parameter setting. It first reads the ids and numbers of the model's
 * dimensions, optionally narrowed to the given ids. It then queries the members of those
 * dimensions, optionally only those modified at or after a time. Each member becomes a document
 * carrying its dimension number and the model id. The single shared instance has no instance
 * fields, so calls share no state.
 */
package kd.epm.epic.business.task.service;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.business.paramsetting.EpicParamEnumHelper;
import kd.epm.epbs.common.enums.EpicParamEnum;
import kd.epm.epbs.common.util.HttpUtils;
import kd.epm.epbs.common.util.JSONUtils;

/** Sends the members of a model's dimensions to the search index. */
public class EsDimensionMemberSyncService {
    private static final String INDEX = "epic_member";
    private static final EsDimensionMemberSyncService INSTANCE = new EsDimensionMemberSyncService();

    public static EsDimensionMemberSyncService get() {
        return INSTANCE;
    }

    /** Members changed since sinceTime (all when null) of the model's dimensions (only dimensionIds when not null). */
    public void syncToEs(long modelId, Date sinceTime, Set<Long> dimensionIds) {
        // A null dimensionIds leaves only the model condition, so every dimension of the model is
        // read.
        QFilter dimFilter = new QFilter("model", "=", modelId);
        if (dimensionIds != null) {
            dimFilter.and("id", "in", dimensionIds);
        }
        // Maps dimension id to number, so each member row can be given its dimension number
        // without a second query.
        Map<Long, String> dimNumbers = new HashMap<>();
        for (DynamicObject dim : QueryServiceHelper.query("epic_dimension", "id,number", dimFilter.toArray())) {
            dimNumbers.put(dim.getLong("id"), dim.getString("number"));
        }
        QFilter filter = new QFilter("dimension", "in", dimNumbers.keySet());
        if (sinceTime != null) {
            filter.and("modifytime", ">=", sinceTime);
        }
        StringBuilder bulk = new StringBuilder();
        for (DynamicObject member : QueryServiceHelper.query("epic_member", "id,number,name,dimension", filter.toArray())) {
            Map<String, Object> doc = new LinkedHashMap<>();
            doc.put("id", member.getLong("id"));
            doc.put("number", member.getString("number"));
            doc.put("name", member.getString("name"));
            doc.put("dimensionId", member.getLong("dimension"));
            // Members are filtered to the dimensions in this map, so the lookup finds the number
            // read above.
            doc.put("dimensionNumber", dimNumbers.get(member.getLong("dimension")));
            doc.put("modelId", modelId);
            // Each member adds two newline-ended lines, the bulk format: an action naming the
            // index with the member id as document id, then the document; member 103 gives
            // {"index":{"_index":"epic_member","_id":"103"}} followed by its JSON, and resending
            // 103 overwrites that document.
            bulk.append("{\"index\":{\"_index\":\"" + INDEX + "\",\"_id\":\"" + doc.get("id") + "\"}}\n")
                    .append(JSONUtils.toJson(doc)).append('\n');
        }
        // With no matching members no request is sent at all.
        if (bulk.length() == 0) {
            return;
        }
        try {
            HttpUtils.execute("POST", EpicParamEnumHelper.getValue(EpicParamEnum.EPIC_PARAMS.getNumber(),
                    EpicParamEnum.ES_URL.getNumber()) + "/_bulk", bulk.toString());
        } catch (IOException e) {
            // The I/O failure reaches callers as a business exception carrying its message.
            throw new KDBizException(e.getMessage());
        }
    }
}
