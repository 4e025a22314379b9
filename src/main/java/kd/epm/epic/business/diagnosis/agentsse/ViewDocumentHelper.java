/*
 * Downloads a dataset document or an image from the agent server, base64-encodes the bytes and
 * hands them to EPICFileHelper. EPICFileHelper stores them as a temporary file and returns a
 * status map with its full URL. The two public methods differ only in the server path and the file
 * name.
 */
package kd.epm.epic.business.diagnosis.agentsse;

import java.io.IOException;
import java.util.Base64;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import kd.bos.exception.KDBizException;
import kd.epm.epbs.business.paramsetting.EpicParamEnumHelper;
import kd.epm.epbs.common.enums.EpicParamEnum;
import kd.epm.epic.business.file.EPICFileHelper;

/** Fetches documents and images of the agent server into temporary files. */
public class ViewDocumentHelper {

    public static Map<String, Object> getDocumentV3(String dataSetId, String documentId, String filename) {
        return upload(filename, "/api/datasets/" + dataSetId + "/documents/" + documentId);
    }

    public static Map<String, Object> getImageV3(String imageId) {
        // The image id is also used as the name of the temporary file.
        return upload(imageId, "/api/images/" + imageId);
    }

    private static Map<String, Object> upload(String fileName, String path) {
        HttpGet get = new HttpGet(EpicParamEnumHelper.getValue(EpicParamEnum.EPIC_PARAMS.getNumber(),
                EpicParamEnum.AGENT_URL.getNumber()) + path);
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(get)) {
            // The whole body is read into memory before it is stored.
            byte[] bytes = EntityUtils.toByteArray(response.getEntity());
            // uploadTempFile decodes this same base64 back into bytes.
            return EPICFileHelper.uploadTempFile(fileName, Base64.getEncoder().encodeToString(bytes));
        } catch (IOException e) {
            // IO errors surface as a KDBizException that carries only the message.
            throw new KDBizException(e.getMessage());
        }
    }
}
