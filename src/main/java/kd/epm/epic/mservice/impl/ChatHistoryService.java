/*
 * Turns a loosely typed parameter map into paging arguments for ChatHistoryWfHelper's chat-history
 * query and returns the page as a map. A second method fetches one conversation's history by
 * number.
 */
package kd.epm.epic.mservice.impl;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.diagnosis.helper.ChatHistoryWfHelper;

@SDKMsService(alias = "ChatHistoryService")
public class ChatHistoryService {

    private static final Log LOG = LogFactory.getLog(ChatHistoryService.class);

    /**
     * Defaults to start 0, length 20, the current user and no filter. Each present value is read
     * through toString and parsed, so both numbers and numeric strings work. A non-numeric value
     * throws NumberFormatException. A "userId" entry overrides the current user.
     */
    public Map<String, Object> queryPage(Map<String, Object> params) {
        LOG.info("ChatHistoryService.query begin", params);
        int pageIndex = 0;
        int pageSize = 20;
        Long userId = RequestContext.get().getCurrUserId();
        String filter = null;
        if (params.get("start") != null) {
            pageIndex = Integer.parseInt(params.get("start").toString());
        }
        if (params.get("length") != null) {
            pageSize = Integer.parseInt(params.get("length").toString());
        }
        if (params.get("userId") != null) {
            userId = Long.parseLong(params.get("userId").toString());
        }
        if (params.get("filter") != null) {
            filter = params.get("filter").toString();
        }
        return ChatHistoryWfHelper.query(pageIndex, pageSize, userId, filter).toMap();
    }

    public List<Map<String, Object>> querychathistory(String number) {
        return ChatHistoryWfHelper.queryChatHistory(number);
    }
}
