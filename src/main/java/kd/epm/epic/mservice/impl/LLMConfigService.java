/*
 * Reads every enabled row of epic_service and returns each row as an ordered map of model
 * connection settings. The stored API key is decoded before it is returned.
 */
package kd.epm.epic.mservice.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.encrypt.Encrypters;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.epm.epbs.common.annotation.SDKMsService;

@SDKMsService(alias = "LLMConfigService")
public class LLMConfigService {


    public List<Map<String, Object>> getAllLLMConfig() {
        // Only rows whose enable field equals "1" are returned.
        DynamicObjectCollection query = QueryServiceHelper.query("epic_service", "number,name,modeltype,configmodel,modelurl,authtype,apikey,customheader,customparam",
                new QFilter[]{new QFilter("enable", "=" , "1")});
        // The initial capacity of 10 is only a sizing hint, and the list grows with the row count.
        List<Map<String, Object>> modelConfigs = new ArrayList<>(10);
        for (DynamicObject service : query) {
            // LinkedHashMap keeps the keys in the order they are put, so every config lists its
            // fields in the same order.
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("number",    service.getString("number"));
            config.put("name",      service.getString("name"));
            config.put("modelType", service.getString("modeltype"));
            config.put("configModel", service.getString("configmodel"));
            config.put("modelUrl",  service.getString("modelurl"));
            config.put("authType",  service.getString("authtype"));
            // apikey is decoded through Encrypters.decode. All other columns pass through as
            // strings under camelCase keys.
            config.put("apiKey",    Encrypters.decode(service.getString("apikey")));
            config.put("customHeader", service.getString("customheader"));
            config.put("customParam",  service.getString("customparam"));
            modelConfigs.add(config);
        }
        return modelConfigs;

    }
}
