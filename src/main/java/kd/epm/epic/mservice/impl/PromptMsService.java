/*
 * Loads every enabled record of epic_prompt_list and returns each as an ordered map. Stored column
 * names are renamed to camelCase keys.
 */
package kd.epm.epic.mservice.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PromptMsService {

    private static final String EPIC_PROMPT_LIST = "epic_prompt_list";


    public List<Map<String, Object>> queryAll() {
        // 查询所有数据 启用
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(EPIC_PROMPT_LIST,
                "number, name, desc, language_model, model_style, prompt_tag,customstyle",
                new QFilter[]{new QFilter("enable", "=", "1")});

        // 结果
        List<Map<String, Object>> results = new ArrayList<>(dynamicObjects.length);
        // One map is produced per loaded record, so the result matches the array's length and
        // order.
        for (DynamicObject obj : dynamicObjects) {
            // LinkedHashMap keeps the keys in insertion order.
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("number",   obj.getString("number"));
            row.put("name",   obj.getString("name"));
            row.put("desc",   obj.getString("desc"));
            row.put("languageModel",    obj.getString("language_model"));
            row.put("modelStyle",       obj.getString("model_style"));
            // The prompt_tag column is exposed under the key "prompt".
            row.put("prompt",           obj.getString("prompt_tag"));
            row.put("customStyle",           obj.getString("customstyle"));
            results.add(row);
        }
        return results;
    }
}
