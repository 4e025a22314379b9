/*
 * Exposes analysis-skill operations that each relay a request to a sub-path of the configured
 * agent address and return its JSON reply as a map. The POST methods serialize the caller's map to
 * JSON, while queryMetrics sends a GET with the question in the query string. Each call logs its
 * request and reply, then parses the reply. Three methods return only the reply's "data" member,
 * and the other two return the whole parsed reply. Any failure is logged and rethrown as a
 * KDBizException carrying a localized message plus the cause's message.
 */
package kd.epm.epic.mservice.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.epm.epbs.business.paramsetting.EpicParamEnumHelper;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.enums.EpicParamEnum;
import kd.epm.epbs.common.util.HttpUtils;
import kd.epm.epbs.common.util.JSONUtils;

@SDKMsService(alias = "AnalysisSkillService")
public class AnalysisSkillService {

    private static final Log log = LogFactory.getLog(AnalysisSkillService.class);

    /**
     * Read once, when the class is initialized; later changes to this setting are not seen until
     * the class is loaded again.
     */
    private static final String URL = EpicParamEnumHelper.getValue(EpicParamEnum.EPIC_PARAMS.getNumber(),
            EpicParamEnum.AGENT_URL.getNumber());

    private static final String BASE_URL = URL + "/api/analysisSkill";

    /**
     * One shared mapper for all calls; a configured ObjectMapper can be shared across threads for
     * reading.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(
            DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
            false);

    /**
     * Returns only the reply's "data" member, or null when it is absent. If "data" is not a JSON
     * object, the cast throws ClassCastException, which is rethrown as KDBizException like any
     * other failure.
     */
    public Map<String, Object> queryMetricMetadata(@ApiParam(value = "查询参数", required = true) Map<String, Object> params) {
        try {
            String requestJson = JSONUtils.toJson(params);
            log.info("queryMetricMetadata 入参：{}", requestJson);
            String result = HttpUtils.execute("POST", BASE_URL + "/metricMetadata", requestJson);
            log.info("queryMetricMetadata 出参：{}", result);
            Map<String, Object> results = OBJECT_MAPPER.readValue(result, new TypeReference<Map<String, Object>>() {});
            return (Map<String, Object>) results.get("data");
        } catch (Exception e) {
            log.error("queryMetricMetadata 异常", e);
            // When the cause has no message, %s prints "null" into the text.
            throw new KDBizException(String.format(ResManager.loadKDString("查询指标元数据失败：%s", "AnalysisSkillService_1", "epm-epic-mservice", new Object[0]), e.getMessage()));
        }
    }

    /**
     * Same pattern as queryMetricMetadata against /retrieve; the log lines label it
     * retrieveDimensionMembers.
     */
    public Map<String, Object> retrieve(@ApiParam(value = "查询参数", required = true) Map<String, Object> params) {
        try {
            String requestJson = JSONUtils.toJson(params);
            log.info("retrieveDimensionMembers 入参：{}", requestJson);
            String result = HttpUtils.execute("POST", BASE_URL + "/retrieve", requestJson);
            log.info("retrieveDimensionMembers 出参：{}", result);
            Map<String, Object> results = OBJECT_MAPPER.readValue(result, new TypeReference<Map<String, Object>>() {});
            return (Map<String, Object>) results.get("data");
        } catch (Exception e) {
            log.error("retrieveDimensionMembers 异常", e);
            throw new KDBizException(String.format(ResManager.loadKDString("检索维度成员失败：%s", "AnalysisSkillService_2", "epm-epic-mservice", new Object[0]), e.getMessage()));
        }
    }

    /**
     * Unlike queryMetricMetadata, returns the whole parsed reply, including any status fields
     * around "data".
     */
    public Map<String, Object> queryMetricData(@ApiParam(value = "查询参数", required = true) Map<String, Object> params) {
        try {
            String requestJson = JSONUtils.toJson(params);
            log.info("queryMetricData 入参：{}", requestJson);
            String result = HttpUtils.execute("POST", BASE_URL + "/metricData", requestJson);
            log.info("queryMetricData 出参：{}", result);
            return OBJECT_MAPPER.readValue(result, new TypeReference<Map<String, Object>>() {});
        } catch (Exception e) {
            log.error("queryMetricData 异常", e);
            throw new KDBizException(String.format(ResManager.loadKDString("查询指标数据失败：%s", "AnalysisSkillService_3", "epm-epic-mservice", new Object[0]), e.getMessage()));
        }
    }

    /**
     * Returns the whole parsed reply, like queryMetricData.
     */
    public Map<String, Object> queryDimensionAttribution(@ApiParam(value = "查询参数", required = true) Map<String, Object> params) {
        try {
            String requestJson = JSONUtils.toJson(params);
            log.info("queryDimensionAttribution 入参：{}", requestJson);
            String result = HttpUtils.execute("POST", BASE_URL + "/dimensionAttribution", requestJson);
            log.info("queryDimensionAttribution 出参：{}", result);
            return OBJECT_MAPPER.readValue(result, new TypeReference<Map<String, Object>>() {});
        } catch (Exception e) {
            log.error("queryDimensionAttribution 异常", e);
            throw new KDBizException(String.format(ResManager.loadKDString("维度归因查询失败：%s", "AnalysisSkillService_4", "epm-epic-mservice", new Object[0]), e.getMessage()));
        }
    }

    /**
     * The question is URL-encoded as UTF-8, so "a b" is sent as "a+b". A null question makes
     * encode throw NullPointerException, which is rethrown as KDBizException. Only "data" is
     * returned.
     */
    public Map<String, Object> queryMetrics(String question) {
        try {
            log.info("queryMetrics 入参：{}", question);
            String result = HttpUtils.execute("GET", BASE_URL + "/queryIndicators?question=" + URLEncoder.encode(question, StandardCharsets.UTF_8), null);
            log.info("queryMetrics 出参：{}", result);
            Map<String, Object> results = OBJECT_MAPPER.readValue(result, new TypeReference<Map<String, Object>>() {});
            return (Map<String, Object>) results.get("data");
        } catch (Exception e) {
            log.error("queryMetrics 异常", e);
            throw new KDBizException(String.format(ResManager.loadKDString("查询指标列表失败：%s", "AnalysisSkillService_5", "epm-epic-mservice", new Object[0]), e.getMessage()));
        }
    }

}
