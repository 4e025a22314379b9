/*
 * Contract for a web chat call and for downloading a dataset document or an image as result maps.
 */
package kd.epm.epic.msevice.api;

import java.util.Map;

public interface IEpicSSEService {
    void sseWebChat(String clientId, String identifyId, String msg, String agentInfo);

    Map<String, Object> downloadfile(String dataSetId, String documentId, String filename);

    Map<String, Object> downloadimage(String imageId);
}
