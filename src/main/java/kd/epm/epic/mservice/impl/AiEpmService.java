/*
 * Relays an HTTP POST to the agent service and reports the outcome as a JSON string. forward takes
 * a caller-supplied JSON request description (url, headerMap, body, debug) and relays it only when
 * its address matches the configured agent server. forwardbudget builds the request itself from
 * the configured agent API URL, with JSON headers and the caller's text as the body. Both paths
 * end in Inner.forward, which executes the POST, reads the whole reply as UTF-8 and wraps it with
 * success or fail into a ResponsePojo that is serialized back to JSON. Both public methods catch
 * every Throwable and turn it into a failure result.
 */
package kd.epm.epic.mservice.impl;

import com.google.common.collect.Maps;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.epbs.business.paramsetting.EpicParamEnumHelper;
import kd.epm.epbs.business.paramsetting.ParamSettingServiceHelper;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.enums.EpicParamEnum;
import kd.epm.epic.common.utils.JsonUtils;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * AI-HTTP接口
 *
 */
@SDKMsService(alias = "AiEpmService")
public class AiEpmService {

    /**
     * Written to only from Inner.forward, and only when the request's debug flag is true.
     */
    private static final Log logger = LogFactory.getLog(AiEpmService.class);

    /**
     * params must be JSON matching RequestPojo's fields; a parse error lands in the catch below
     * and comes back as a failure result.
     */
    public String forward(String params) {
        try {
            Inner.RequestPojo requestPojo = JsonUtils.getDefaultObjectMapper().readValue(params, Inner.RequestPojo.class);
            // 只转发到智能体服务
            if (StringUtils.isNotBlank(requestPojo.getUrl()) && !Inner.isAgentServer(requestPojo.getUrl())) {
                // A blank URL skips this check; Inner.forward then rejects it with "URL is
                // blank.".
                return JsonUtils.writeValueAsString(Inner.fail("[EPIC_SAAS_ERROR]URL is not the agent server."));
            }
            return Inner.forward(requestPojo);
        } catch (Throwable e) {
            // Passing null as the length limit returns the exception message, or the full stack
            // trace when there is no message, without truncation.
            return JsonUtils.writeValueAsString(Inner.fail("[EPIC_SAAS_ERROR]" + Inner.getExceptionString(e, null)));
        }
    }

    /**
     * params is sent unchanged as the POST body. No debug flag is set, so an error inside
     * Inner.forward that has no message is reported as a stack trace cut to 300 characters.
     */
    public String forwardbudget(String params) {
        try {
            Inner.RequestPojo requestPojo = new Inner.RequestPojo();
            // 设置请求地址
            requestPojo.setUrl(ParamSettingServiceHelper.getString(0L, EpicParamEnum.AGENT_API_URL.getNumber()));
            // 设置请求头
            final Map<String, String> headerMap = Maps.newHashMapWithExpectedSize(2);
            headerMap.put("Content-Type", "application/json");
            headerMap.put("Accept", "application/json");
            requestPojo.setHeaderMap(headerMap);
            // 设置入参
            requestPojo.setBody(params);
            return Inner.forward(requestPojo);
        } catch (Throwable e) {
            return JsonUtils.writeValueAsString(Inner.fail("[EPIC_SAAS_ERROR]" + Inner.getExceptionString(e, null)));
        }
    }

    /**
     * Holds the transport, the address check, the request and response shapes and the error-text
     * helpers shared by both public methods.
     */
    private static class Inner {

        /**
         * Resources are declared null up front so the finally block can close whichever of them
         * were actually opened before a return or an exception.
         */
        public static String forward(RequestPojo requestPojo) {
            CloseableHttpClient closeableHttpClient = null;
            CloseableHttpResponse closeableHttpResponse = null;
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            // 是否调试
            boolean debugBoolean = false;
            try {
                // 获取是否调试标记
                debugBoolean = Boolean.TRUE.equals(requestPojo.getDebug());
                if (debugBoolean) {
                    logger.info("HTTP Request: " + JsonUtils.writeValueAsString(requestPojo));
                }
                // 前置校验
                // 校验URL
                if (StringUtils.isBlank(requestPojo.getUrl())) {
                    // Returns before any client is created; the finally block then gets only
                    // nulls, and close skips them.
                    return JsonUtils.writeValueAsString(fail("[EPIC_SAAS_ERROR]URL is blank."));
                }
                // 创建HTTP客户端
                closeableHttpClient = HttpClients.createDefault();
                // 创建HTTP请求
                HttpPost httpPost = new HttpPost(requestPojo.getUrl());
                // 设置请求头
                if (MapUtils.isNotEmpty(requestPojo.getHeaderMap())) {
                    // setHeader replaces any header already set under the same name, so each map
                    // key yields exactly one header.
                    requestPojo.getHeaderMap().forEach((k, v) -> {
                        httpPost.setHeader(k, v);
                    });
                }
                // 入参
                String bodyString = requestPojo.getBody();
                // A null body sends a POST with no entity, while an empty string sends an empty
                // entity.
                if (bodyString != null) {
                    httpPost.setEntity(new StringEntity(bodyString, StandardCharsets.UTF_8));
                }
                // 执行请求
                closeableHttpResponse = closeableHttpClient.execute(httpPost);
                int statusCode = closeableHttpResponse.getStatusLine().getStatusCode();
                // Only exactly 200 counts as success; a 201 or 204, for example, returns a failure
                // with the status and the reply body is never read.
                if (statusCode != 200) {
                    return JsonUtils.writeValueAsString(fail("[EPIC_SAAS_ERROR]HTTP request failed with status: " + statusCode));
                }
                inputStream = closeableHttpResponse.getEntity().getContent();
                byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies the reply 1024 bytes at a time until read returns -1. The bytes are
                // decoded only once, at the end, so a multi-byte UTF-8 character split across two
                // reads is not broken.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, length);
                }
                // 结果报文
                return JsonUtils.writeValueAsString(success(byteArrayOutputStream.toString(StandardCharsets.UTF_8.name())));
            } catch (Throwable e) {
                // In debug mode the full exception is logged and returned untruncated. Otherwise a
                // message-less exception's stack trace is cut to 300 characters.
                if (debugBoolean) {
                    logger.error("[EPIC_SAAS_ERROR]", e);
                    return JsonUtils.writeValueAsString(fail("[EPIC_SAAS_ERROR]" + getExceptionString(e, null)));
                }
                return JsonUtils.writeValueAsString(fail("[EPIC_SAAS_ERROR]" + getExceptionString(e, 300)));
            } finally {
                // Closes resources in the reverse order of creation. close swallows its own
                // errors, so a failure on one still lets the rest be closed.
                close(byteArrayOutputStream);
                close(inputStream);
                close(closeableHttpResponse);
                close(closeableHttpClient);
            }
        }

        private static boolean isAgentServer(String urlString) {
            URI uri = URI.create(urlString);
            URI agentUri = URI.create(EpicParamEnumHelper.getValue(EpicParamEnum.EPIC_PARAMS.getNumber(), EpicParamEnum.AGENT_URL.getNumber()));
            return StringUtils.equalsIgnoreCase(uri.getScheme(), agentUri.getScheme())
                    && StringUtils.equalsIgnoreCase(uri.getHost(), agentUri.getHost()) && uri.getPort() == agentUri.getPort();
        }

        /**
         * Fluent setters return this so fields can be chained; forwardbudget fills it in directly,
         * and forward fills it from JSON.
         */
        private static class RequestPojo {
            // 请求地址
            private String url;
            // 请求头
            private Map<String, String> headerMap;
            // 入参
            private String body;
            // 是否调试
            private Boolean debug;

            public String getUrl() {
                return url;
            }

            public RequestPojo setUrl(String url) {
                this.url = url;
                return this;
            }

            public Map<String, String> getHeaderMap() {
                return headerMap;
            }

            public RequestPojo setHeaderMap(Map<String, String> headerMap) {
                this.headerMap = headerMap;
                return this;
            }

            public String getBody() {
                return body;
            }

            public RequestPojo setBody(String body) {
                this.body = body;
                return this;
            }

            public Boolean getDebug() {
                return debug;
            }

            public RequestPojo setDebug(Boolean debug) {
                this.debug = debug;
                return this;
            }
        }

        /**
         * Serialized as the result of every call: status true with data holding the reply text, or
         * status false with message holding the error.
         */
        private static class ResponsePojo {
            // 错误编号
            private String errorCode;
            // 请求是否成功
            private Boolean status;
            // 额外信息(错误信息)
            private String message;
            // 数据(或返回内容)
            private Object data;

            public String getErrorCode() {
                return errorCode;
            }

            public ResponsePojo setErrorCode(String errorCode) {
                this.errorCode = errorCode;
                return this;
            }

            public Boolean getStatus() {
                return status;
            }

            public ResponsePojo setStatus(Boolean status) {
                this.status = status;
                return this;
            }

            public String getMessage() {
                return message;
            }

            public ResponsePojo setMessage(String message) {
                this.message = message;
                return this;
            }

            public Object getData() {
                return data;
            }

            public ResponsePojo setData(Object data) {
                this.data = data;
                return this;
            }
        }

        /**
         * Leaves data and errorCode null.
         */
        private static ResponsePojo fail(String errorMessageString) {
            return new ResponsePojo().setStatus(false).setMessage(errorMessageString);
        }

        /**
         * Leaves message and errorCode null.
         */
        private static ResponsePojo success(String dataString) {
            return new ResponsePojo().setStatus(true).setData(dataString);
        }

        /**
         * Ignores nulls and swallows close errors so that cleanup never replaces the method's real
         * result.
         */
        private static void close(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    // NOOP
                }
            }
        }

        /**
         * A non-blank message is returned whole, whatever the limit. Otherwise the printed stack
         * trace is used. For example, a 1000-character trace with limit 300 yields its first 300
         * characters plus a localized truncation note. A null limit means no cut.
         */
        private static String getExceptionString(Throwable throwable, Integer maxLengthInteger) {
            if (throwable == null) {
                return "";
            }
            String messageString = throwable.getMessage();
            if (StringUtils.isNotBlank(messageString)) {
                return messageString;
            }
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String stackTraceString = stringWriter.toString();
            if (maxLengthInteger != null && stackTraceString.length() > maxLengthInteger) {
                // The localized template receives the cut trace as its %1$s argument.
                return String.format(ResManager.loadKDString("%1$s...【异常信息已截断】", "AiEpmService_1", "epm-epic-mservice"), stackTraceString.substring(0, maxLengthInteger));
            }
            return stackTraceString;
        }
    }
}
