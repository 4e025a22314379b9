/*
 * Provides file operations as a microservice: uploading base64 file data as a temporary file,
 * uploading and saving a file against a form record, and refreshing a file URL's token. Each
 * method reads its inputs from a loosely typed parameter map and fills in defaults for missing
 * values. It then delegates to EPICFileHelper. Only refreshUrl builds its own status, message and
 * data result map.
 */
package kd.epm.epic.mservice.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.GlobalIdUtil;
import kd.epm.epbs.common.util.StringUtils;
import kd.epm.epic.business.file.EPICFileHelper;

/**
 * JAVA服务接口
 */
@SDKMsService(alias = "FileService")
public class FileService {

    private final static Log LOG = LogFactory.getLog(FileService.class);


    /** 
     * @param params
     * fileName:文件名称
     * fileData:文件base64
     */
    public Map<String, Object> uploadTempFile(Map<String, Object> params) {
        LOG.info("FileServiceImpl.uploadFile begin", params);
        // A missing fileName or fileData becomes an empty string rather than null. The params map
        // itself must not be null.
        return EPICFileHelper.uploadTempFile(params.get("fileName") == null ? "" :  params.get("fileName").toString(), params.get("fileData") == null ? "" : params.get("fileData").toString());
    }

    public static Map<String, Object> refreshUrl(Map<String, Object> params) {
        LOG.info("FileServiceImpl.refreshUrl begin");
        // A null map and a missing url both end as an empty string, so the single check below
        // covers both cases.
        String url = (params != null && params.get("url") != null) ? params.get("url").toString() : "";
        Map<String, Object> result = new HashMap<>();
        // status starts as false, so the early return reports failure without any further put.
        result.put("status", false);
        if (url == null || url.isEmpty()) {
            result.put("message", "url Requested");
            return result;
        }
        String fileUrl = EPICFileHelper.refreshUrlToken(url);
        result.put("status", true);
        result.put("data", fileUrl);
        return result;

    }


    /**
     * @param params
     * fileName:文件名称
     * fileData:文件base64
     */
    public Map<String, Object> uploadSaveFile(Map<String, Object> params) {
        LOG.info("FileServiceImpl.uploadSaveFile begin", params);
        // This form id is used when formId is absent or empty.
        String formId = "epic_chathistorywf";
        if (params.get("formId") != null && StringUtils.isNotEmpty(params.get("formId").toString())) {
            formId = params.get("formId").toString();
        }
        // A fresh id is generated on every call, and a non-empty pkId from the caller replaces it.
        String pkId = GlobalIdUtil.genStringId();
        if (params.get("pkId")  != null && StringUtils.isNotEmpty(params.get("pkId").toString())) {
            pkId = params.get("pkId").toString();
        }
        boolean isFullUrl = true;
        if (params.get("isFullUrl") != null && StringUtils.isNotEmpty(params.get("isFullUrl").toString())) {
            // Only "1" or "true" (in any case) gives true, so "yes" or "0" gives false. An absent
            // or empty value keeps the default of true.
            isFullUrl = params.get("isFullUrl").toString().equals("1") || params.get("isFullUrl").toString().equalsIgnoreCase("true") ;
        }
        // fileType stays null when absent, unlike fileName and fileData, which fall back to empty
        // strings.
        return EPICFileHelper.uploadSaveFile(params.get("fileName") == null ? "" : params.get("fileName").toString(),
                params.get("fileType") == null ? null : params.get("fileType").toString(),
                params.get("fileData") == null ? "" : params.get("fileData").toString(), formId, pkId, isFullUrl, true);
    }

}
