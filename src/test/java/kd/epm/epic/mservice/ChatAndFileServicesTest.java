package kd.epm.epic.mservice;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.fileservice.FileServer;
import kd.bos.orm.query.QFilter;
import kd.bos.service.host.StandInServer;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.websocket.PushChannel;
import kd.epm.epic.mservice.impl.EpicSSEServiceImpl;
import kd.epm.epic.mservice.impl.FileService;
import kd.epm.epic.servicehelper.ServiceFactory;

class ChatAndFileServicesTest {
    private static final String BASE = TestEnv.BASE_URL;
    /**
     * Base64 of "hello file", sent as fileData; stored() should give that text back.
     */
    private static final String DATA = Base64.getEncoder().encodeToString("hello file".getBytes(UTF_8));

    /**
     * The result's data is a URL; FileServer.getPath turns it into the storage path whose bytes
     * are downloaded and decoded as UTF-8.
     */
    private static String stored(Map<String, Object> result) {
        return new String(FileServer.download(FileServer.getPath((String) result.get("data"))), UTF_8);
    }

    @Test
    void sseWebChatPushesEachWordAndSavesEachMessage() {
        // Both messages use client cl1 and identify id s1, so the pushes to cl1 add up over the
        // two calls.
        TestEnv.call("EpicSSEService sseWebChat [\"cl1\", \"s1\", \"hello big world\", \"{}\"]");
        TestEnv.call("EpicSSEService sseWebChat [\"cl1\", \"s1\", \"and more\", \"{}\"]");
        assertEquals(List.of("hello", "big", "world", "and", "more"), PushChannel.getMessages("cl1"));
        // Each call saves one row numbered with the identify id; the answer is the words joined
        // without spaces ("hello big world" gives "hellobigworld") and the creator 7 is the
        // user_id property TestEnv sets.
        assertEquals("[{question=hello big world, answer=hellobigworld, creator=7}, {question=and more, answer=andmore, creator=7}]",
                QueryServiceHelper.query("epic_chathistorywf", "question,answer,creator", new QFilter("number", "=", "s1").toArray())
                        .stream().map(r -> r.getValues()).collect(Collectors.toList()).toString());
    }

    @Test
    void chatHistoryPagesAUsersRowsNewestFirstAndGivesAConversationOldestFirst() {
        String row1 = "{\"id\":1,\"number\":\"c0\",\"question\":\"old question\",\"answer\":\"old answer\",\"createtime\":1767225600000}";
        // User 7 has two rows matching "old", ids 2 and 1 newest first; start 1 skips the newest,
        // so the one-row page holds id 1 while total still counts both.
        assertEquals("{\"total\":2,\"rows\":[" + row1 + "]}", TestEnv.call("ChatHistoryService queryPage [{\"start\":1,\"length\":1,\"filter\":\"old\"}]"));
        // Only id 2 matches "follow"; without start and length the page holds every match.
        assertEquals("{\"total\":1,\"rows\":[{\"id\":2,\"number\":\"c0\",\"question\":\"old follow-up\",\"answer\":\"old reply\",\"createtime\":1767229200000}]}",
                TestEnv.call("ChatHistoryService queryPage [{\"filter\":\"follow\"}]"));
        // userId 8 selects the other user's row, which is in conversation c9.
        assertEquals("{\"total\":1,\"rows\":[{\"id\":3,\"number\":\"c9\",\"question\":\"old other\",\"answer\":\"other answer\",\"createtime\":1767229200000}]}",
                TestEnv.call("ChatHistoryService queryPage [{\"userId\":8}]"));
        // A conversation's rows come oldest first and without their id and number fields.
        assertEquals("[{\"question\":\"old question\",\"answer\":\"old answer\",\"createtime\":1767225600000},"
                        + "{\"question\":\"old follow-up\",\"answer\":\"old reply\",\"createtime\":1767229200000}]",
                TestEnv.call("ChatHistoryService querychathistory [\"c0\"]"));
    }

    @Test
    void uploadTempFileStoresTheBytesAndRefreshUrlGivesANewToken() {
        Map<String, Object> temp = ((FileService) ServiceFactory.getService("FileService")).uploadTempFile(Map.of("fileName", "a.txt", "fileData", DATA));
        assertEquals("hello file", stored(temp));
        String url = (String) temp.get("data");
        // refreshUrl is static and is called here on the class.
        Map<String, Object> refreshed = FileService.refreshUrl(Map.of("url", url));
        assertEquals(true, refreshed.get("status"));
        // The new URL points at the same stored file, yet its text differs, so only the token part
        // changed.
        assertEquals(FileServer.getPath(url), FileServer.getPath((String) refreshed.get("data")));
        assertNotEquals(url, refreshed.get("data"));
        // Without a url the reply is a status false map, not an exception.
        assertEquals("{\"message\":\"url Requested\",\"status\":false}", TestEnv.call("FileService refreshUrl [{}]"));
    }

    @Test
    void uploadSaveFileStoresUnderFormAndPk() {
        FileService files = (FileService) ServiceFactory.getService("FileService");
        // With no formId the file lands under epic_chathistorywf, then the pk id and file name,
        // and the answer is a full URL with a token.
        Map<String, Object> full = files.uploadSaveFile(Map.of("fileName", "b.txt", "fileData", DATA, "pkId", "p1"));
        assertTrue(((String) full.get("data")).startsWith("http://localhost/fs/epic_chathistorywf/p1/b.txt?token="), full.toString());
        assertEquals("hello file", stored(full));
        // formId f and isFullUrl "0" store under f/p2 and answer only that relative path.
        Map<String, Object> relative = files.uploadSaveFile(Map.of("fileName", "b.txt", "fileData", DATA, "formId", "f", "pkId", "p2", "isFullUrl", "0"));
        assertEquals("f/p2/b.txt", relative.get("data"));
    }

    @Test
    void downloadsStoreTheAgentBytesAsTempFiles() {
        EpicSSEServiceImpl sse = (EpicSSEServiceImpl) ServiceFactory.getService("EpicSSEService");
        Map<String, Object> doc = sse.downloadfile("ds1", "doc2", "d.txt");
        assertTrue(((String) doc.get("data")).contains("/d.txt?token="), doc.toString());
        assertEquals("document doc2 of dataset ds1", stored(doc));
        assertEquals("image img3", stored(sse.downloadimage("img3")));
    }

    @Test
    void syncMembersSendsTheModelsMembersInFullOrSinceATime() {
        StandInServer.INDEX.clear();
        TestEnv.call("MemberSyncService syncMembers [1, null]");
        // The TreeMap sorts the indexed ids; a full sync of model 1 sends all six members of its
        // two dimensions.
        assertEquals("[101, 102, 103, 104, 111, 112]", new TreeMap<>(StandInServer.INDEX.get("epic_member")).keySet().toString());
        StandInServer.INDEX.clear();
        // With a time given only the members modified at or after it are sent, here 103 and 112,
        // each with its dimension number and model id.
        TestEnv.call("MemberSyncService syncMembers [1, 1780272000000]");
        assertEquals("{103={\"id\":103,\"number\":\"E2\",\"name\":\"East 2\",\"dimensionId\":11,\"dimensionNumber\":\"Entity\",\"modelId\":1}, "
                        + "112={\"id\":112,\"number\":\"REV\",\"name\":\"Revenue\",\"dimensionId\":12,\"dimensionNumber\":\"Account\",\"modelId\":1}}",
                new TreeMap<>(StandInServer.INDEX.get("epic_member")).toString());
    }
}
