/*
 * Exposes every prompt record from PromptMsService.queryAll under the alias PromptV3Service,
 * returned unchanged as Maps.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.mservice.impl.PromptMsService;

@SDKMsService(alias = "PromptV3Service")
public class PromptV3Service {

    public List<Map<String, Object>> getPromptList() {
        return new PromptMsService().queryAll();
    }
}
