// Stand-in for the EPM base's map builder.
package kd.epm.epbs.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapInitHelper {
    public static Map<String, Object> ofMap(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
