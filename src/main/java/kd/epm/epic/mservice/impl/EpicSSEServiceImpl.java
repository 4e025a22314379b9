/*
 * Implements IEpicSSEService under the EpicSSEService alias by logging each entry and delegating.
 * Chat goes to ChatInteraction, and file and image downloads go to ViewDocumentHelper's V3
 * methods.
 */
package kd.epm.epic.mservice.impl;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.business.diagnosis.agentsse.ChatInteraction;
import kd.epm.epic.business.diagnosis.agentsse.ViewDocumentHelper;
import kd.epm.epic.msevice.api.IEpicSSEService;

@SDKMsService(alias = "EpicSSEService")
public class EpicSSEServiceImpl implements IEpicSSEService {
    private static final Log LOG = LogFactory.getLog(EpicSSEServiceImpl.class);

    /**
     * Returns nothing; any output is produced inside ChatInteraction.execSseWebChat.
     */
    @Override
    public void sseWebChat(String clientId, String identifyId, String msg, String agentInfo) {
        LOG.info("EpicSSEServiceImpl.sseWebChat begin");
        ChatInteraction.execSseWebChat(clientId, identifyId, msg, agentInfo);
    }

    /**
     * Returns whatever map ViewDocumentHelper.getDocumentV3 builds for the dataset, document and
     * file name.
     */
    @Override
    public Map<String, Object> downloadfile(String dataSetId, String documentId, String filename) {
        LOG.info("EpicSSEServiceImpl.downloadfile begin");
        return ViewDocumentHelper.getDocumentV3(dataSetId, documentId, filename);
    }

    /**
     * Returns the map built by ViewDocumentHelper.getImageV3 for the image id.
     */
    @Override
    public Map<String, Object> downloadimage(String imageId) {
        LOG.info("EpicSSEServiceImpl.downloadimage begin");
        return ViewDocumentHelper.getImageV3(imageId);
    }
}
