package kd.epm.epic.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import kd.bos.service.host.ServiceHost;
import kd.bos.service.host.StandInServer;
import kd.epm.epic.mservice.impl.AiEpmService;
import kd.epm.epic.mservice.impl.BizCommonMsServiceImpl;
import kd.epm.epic.servicehelper.ServiceFactory;

class HostServicesTest {
    private static final String BASE = TestEnv.BASE_URL;

    @Test
    void serviceFactoryGivesOneInstanceAClassAndRefusesUnknownAliases() {
        Object service = ServiceFactory.getService("EpbsBizCommonMsService");
        assertEquals(BizCommonMsServiceImpl.class, service.getClass());
        // A second lookup of the same alias gives the very same object, so each alias has one
        // instance.
        assertSame(service, ServiceFactory.getService("EpbsBizCommonMsService"));
        RuntimeException e = assertThrows(RuntimeException.class, () -> ServiceFactory.getService("NoSuchService"));
        // An unknown alias fails with the alias followed by a fixed message.
        assertEquals("NoSuchService对应的服务实现未找到。", e.getMessage());
    }

    @Test
    void forwardPostsTheBodyAndAnswersTheResponse() throws Exception {
        AiEpmService ai = (AiEpmService) ServiceFactory.getService("AiEpmService");
        // forward reads url, headerMap and body from its JSON argument, posts the body there and
        // wraps the response text as data with status true; /echo answers the body it got.
        assertEquals("{\"status\":true,\"data\":\"hello\"}",
                ai.forward("{\"url\":\"" + BASE + "/echo\",\"headerMap\":{\"Accept\":\"text/plain\"},\"body\":\"hello\"}"));
        // The echoed body comes back as a string, so its quotes are escaped inside data.
        assertEquals("{\"status\":true,\"data\":\"{\\\"q\\\":1}\"}", ai.forwardbudget("{\"q\":1}"));
        // Failures return status false with an [EPIC_SAAS_ERROR] prefix instead of throwing; a URL
        // of only a space is refused as blank.
        assertEquals("{\"status\":false,\"message\":\"[EPIC_SAAS_ERROR]URL is blank.\"}", ai.forward("{\"url\":\" \"}"));
        // A non-success status is reported with its code, here 404.
        assertEquals("{\"status\":false,\"message\":\"[EPIC_SAAS_ERROR]HTTP request failed with status: 404\"}",
                ai.forward("{\"url\":\"" + BASE + "/x/_doc/none\"}"));
        // Port 0 lets the system pick a free port; this server answers /echo, yet forward refuses
        // it because it is not the agent server, and it is stopped afterwards.
        HttpServer other = StandInServer.start(0);
        assertEquals("{\"status\":false,\"message\":\"[EPIC_SAAS_ERROR]URL is not the agent server.\"}",
                ai.forward("{\"url\":\"http://localhost:" + other.getAddress().getPort() + "/echo\",\"body\":\"hello\"}"));
        other.stop(0);
    }

    @Test
    void analysisSkillCallsTheAgentServer() {
        assertEquals("{\"metric\":\"REV\"}", TestEnv.call("AnalysisSkillService queryMetricMetadata [{\"metric\":\"REV\"}]"));
        assertEquals("{\"keyword\":\"East\"}", TestEnv.call("AnalysisSkillService retrieve [{\"keyword\":\"East\"}]"));
        // Metric data and dimension attribution answers come wrapped under data, while metadata
        // and retrieve answer the request as sent.
        assertEquals("{\"data\":{\"metric\":\"REV\"}}", TestEnv.call("AnalysisSkillService queryMetricData [{\"metric\":\"REV\"}]"));
        assertEquals("{\"data\":{\"by\":\"Entity\"}}", TestEnv.call("AnalysisSkillService queryDimensionAttribution [{\"by\":\"Entity\"}]"));
        assertEquals("{\"question\":\"revenue\"}", TestEnv.call("AnalysisSkillService queryMetrics [\"revenue\"]"));
        // queryMetrics sends the question text as a question field; Chinese text and the
        // characters & and + arrive unchanged.
        assertEquals("{\"question\":\"净利润 & R+D\"}", TestEnv.call("AnalysisSkillService queryMetrics [\"净利润 & R+D\"]"));
    }

    @Test
    void settingsListOnlyEnabledRows() {
        // Only enabled rows are listed, each with its key, custom header and custom parameter
        // text.
        assertEquals("[{\"number\":\"gpt\",\"name\":\"GPT\",\"modelType\":\"openai\",\"configModel\":\"gpt-4o\",\"modelUrl\":\"http://localhost/llm\","
                + "\"authType\":\"bearer\",\"apiKey\":\"k-1\",\"customHeader\":\"{}\",\"customParam\":\"{}\"}]", TestEnv.call("LLMConfigV3Service getAllLLMConfig"));
        assertEquals("[{\"number\":\"P1\",\"name\":\"Summary\",\"desc\":\"Sums up\",\"languageModel\":\"gpt\",\"modelStyle\":\"formal\","
                + "\"prompt\":\"Summarize\",\"customStyle\":\"\"}]", TestEnv.call("PromptV3Service getPromptList"));
    }

    @Test
    void managedModelsAreThoseOfSupportedAppsWithDimensions() {
        String budget = "{\"name\":\"Budget\",\"number\":\"M1\",\"id\":1,\"appType\":\"bgmd\"}";
        String consolidation = "{\"name\":\"Consolidation\",\"number\":\"M2\",\"id\":2,\"appType\":\"cm\"}";
        // Only models of supported apps that have dimensions are listed.
        assertEquals("[" + budget + "," + consolidation + "]", TestEnv.call("ModelMsService getManagedModels"));
        assertEquals("[" + consolidation + "]", TestEnv.call("ModelV3Service getManagedModelsByApp [\"cm\"]"));
        // An app with no managed models gives an empty list, not null.
        assertEquals("[]", TestEnv.call("ModelV3Service getManagedModelsByApp [\"emr\"]"));
    }

    @Test
    void theStartServesTheUpgradeHookAndReportsAnUnreachableAgent() throws Exception {
        // Starts a separate JVM with the same class path and the data file as argument; agent_url
        // points at port 1, where nothing is expected to listen, so the agent call fails, and
        // error output is discarded.
        Process host = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dagent_url=http://localhost:1", ServiceHost.class.getName(),
                "src/test/resources/data.json").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Closing the writer ends the host's input, so it stops after the two lines and lines()
        // below can finish.
        try (Writer in = new OutputStreamWriter(host.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write("kd.epm.epic.mservice.license.GrayLicenseUpgradeServiceImpl beforeExecuteSqlWithResult [\"1\",\"1\",\"db\",\"a.sql\"]\n");
            in.write("AnalysisSkillService retrieve [{\"keyword\":\"East\"}]\n");
        }
        List<String> out = new BufferedReader(new InputStreamReader(host.getInputStream(), StandardCharsets.UTF_8)).lines()
                .collect(Collectors.toList());
        // The upgrade hook, addressed by full class name, answers an empty JSON object.
        assertEquals("{}", out.get(0));
        // The agent failure comes back as an ERROR line with the service's message and the
        // connection error.
        assertTrue(out.get(1).startsWith("ERROR: 检索维度成员失败：Connection refused"), out.get(1));
    }
}
