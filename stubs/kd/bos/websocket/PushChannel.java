// Stand-in for the host platform's push to web clients: prints and keeps each message sent to a client id.
package kd.bos.websocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushChannel {
    private static final Map<String, List<String>> SENT = new ConcurrentHashMap<>();

    public static void send(String clientId, String message) {
        System.err.println("PUSH " + clientId + ": " + message);
        SENT.computeIfAbsent(clientId, id -> Collections.synchronizedList(new ArrayList<>())).add(message);
    }

    public static List<String> getMessages(String clientId) {
        return new ArrayList<>(SENT.getOrDefault(clientId, new ArrayList<>()));
    }
}
