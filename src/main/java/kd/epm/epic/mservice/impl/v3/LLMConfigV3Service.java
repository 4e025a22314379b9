/*
 * Publishes the full configuration list of LLMConfigService under the alias LLMConfigV3Service,
 * returning its Maps unchanged.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.mservice.impl.LLMConfigService;

@SDKMsService(alias = "LLMConfigV3Service")
public class LLMConfigV3Service {

    public List<Map<String, Object>> getAllLLMConfig() {
        return new LLMConfigService().getAllLLMConfig();
    }
}
