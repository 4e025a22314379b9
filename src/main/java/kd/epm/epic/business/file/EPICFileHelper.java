/*
 * Stores base64 content on the file server and returns a map with status true and the URL under
 * data. It can also rebuild a full URL from an existing one.
 */
package kd.epm.epic.business.file;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import kd.bos.fileservice.FileServer;
import kd.epm.epbs.common.util.GlobalIdUtil;

/** Files on the file server: temporary uploads, saved attachments and URL tokens. */
public class EPICFileHelper {

    public static Map<String, Object> uploadTempFile(String fileName, String base64) {
        // Each temporary upload gets its own generated folder under temp, and the given file name
        // is kept as it is.
        String path = FileServer.upload("temp/" + GlobalIdUtil.genStringId() + "/" + fileName, Base64.getDecoder().decode(base64));
        return success(FileServer.getFullUrl(path));
    }

    public static String refreshUrlToken(String url) {
        // Reduces the URL to its stored path, then builds a fresh full URL from that path.
        return FileServer.getFullUrl(FileServer.getPath(url));
    }

    public static Map<String, Object> uploadSaveFile(String fileName, String fileType, String base64, String formId,
                                                     String pkId, boolean isFullUrl, boolean withToken) {
        String path = FileServer.upload(formId + "/" + pkId + "/" + fileName, Base64.getDecoder().decode(base64));
        String url = isFullUrl ? FileServer.getFullUrl(path) : path;
        // Without the token, everything from the first ? on is cut; a URL with no ? is kept whole.
        return success(withToken ? url : StringUtils.substringBefore(url, "?"));
    }

    private static Map<String, Object> success(String data) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", true);
        result.put("data", data);
        return result;
    }
}
