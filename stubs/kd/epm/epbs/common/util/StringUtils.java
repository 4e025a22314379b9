// Stand-in for the EPM base's string helper.
package kd.epm.epbs.common.util;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
