/*
 * Lists managed models, either all of them or by application number, under the alias
 * ModelV3Service by delegating to ModelMsService and passing its Maps through.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epic.mservice.impl.ModelMsService;

@SDKMsService(alias = "ModelV3Service")
public class ModelV3Service {

    public List<Map<String, Object>> getManagedModels(){
        List<Map<String, Object>> models = new ModelMsService().getManagedModels();
        // A null from ModelMsService becomes an immutable empty list, so callers can iterate
        // without a null check but cannot add to it.
        return models != null ? models : Collections.emptyList();
    }

    public List<Map<String, Object>> getManagedModelsByApp(String appNum){
        List<Map<String, Object>> models = new ModelMsService().getManagedModelsByApp(appNum);
        return models != null ? models : Collections.emptyList();
    }
}
