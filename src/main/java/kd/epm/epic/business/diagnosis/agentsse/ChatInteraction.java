/*
 * Posts a user's message to the chat endpoint of the agent server named in the EPIC parameters and
 * relays each server-sent data line to the client's push channel as it arrives. After the stream
 * ends it saves the question and the joined answer as one epic_chathistorywf record. An IO failure
 * ends the call with a KDBizException before anything is saved.
 */
package kd.epm.epic.business.diagnosis.agentsse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.websocket.PushChannel;
import kd.epm.epbs.business.paramsetting.EpicParamEnumHelper;
import kd.epm.epbs.common.enums.EpicParamEnum;
import kd.epm.epbs.common.util.JSONUtils;

/** Sends a message to the agent server and streams its answer to the web client. */
public class ChatInteraction {

    public static void execSseWebChat(String clientId, String identifyId, String msg, String agentInfo) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("clientId", clientId);
        body.put("identifyId", identifyId);
        body.put("message", msg);
        body.put("agentInfo", agentInfo);
        // The base URL comes from the AGENT_URL setting, with /api/chat appended.
        HttpPost post = new HttpPost(EpicParamEnumHelper.getValue(EpicParamEnum.EPIC_PARAMS.getNumber(),
                EpicParamEnum.AGENT_URL.getNumber()) + "/api/chat");
        post.setEntity(new StringEntity(JSONUtils.toJson(body), ContentType.APPLICATION_JSON));
        StringBuilder answer = new StringBuilder();
        // The reader, the response and the client close in reverse order once the stream ends or
        // fails.
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post);
             BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Only data lines are used; event, id, comment and blank lines are skipped.
                if (line.startsWith("data:")) {
                    // Drops the five-character prefix and at most one leading space, so both
                    // "data: Hi" and "data:Hi" yield "Hi".
                    String data = StringUtils.removeStart(line.substring(5), " ");
                    // Each piece is pushed as soon as it is read, so the client sees the answer
                    // grow.
                    PushChannel.send(clientId, data);
                    // Pieces are joined with no separator.
                    answer.append(data);
                }
            }
        } catch (IOException e) {
            throw new KDBizException(e.getMessage());
        }
        DynamicObject history = BusinessDataServiceHelper.newDynamicObject("epic_chathistorywf");
        // identifyId becomes the record number, which queryChatHistory uses to fetch a
        // conversation's rows.
        history.set("number", identifyId);
        // Stores the current request's user, which the history page filters on.
        history.set("creator", RequestContext.get().getCurrUserId());
        history.set("question", msg);
        history.set("answer", answer.toString());
        history.set("createtime", new Date());
        SaveServiceHelper.save(new DynamicObject[]{history});
    }
}
