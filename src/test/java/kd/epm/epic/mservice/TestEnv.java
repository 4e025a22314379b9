package kd.epm.epic.mservice;

import java.io.InputStream;
import java.nio.file.Files;

import kd.bos.db.MemoryDB;
import kd.bos.service.host.ServiceHost;
import kd.bos.service.host.StandInServer;

/** One stand-in server, the settings pointing at it and the test data, set up once for all tests. */
public final class TestEnv {
    public static final String BASE_URL;

    static {
        try (InputStream data = TestEnv.class.getResourceAsStream("/data.json")) {
            BASE_URL = "http://localhost:" + StandInServer.start(0).getAddress().getPort();
            System.setProperty("agent_url", BASE_URL);
            System.setProperty("agent_api_url", BASE_URL + "/agent/budget");
            System.setProperty("es_url", BASE_URL);
            System.setProperty("user_id", "7");
            System.setProperty("fs_root", Files.createTempDirectory("fs").toString());
            MemoryDB.load(data);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** One call the way the host makes it: "Alias method [json, args]" -> one JSON line. */
    public static String call(String line) {
        return ServiceHost.call(line);
    }
}
