// Stand-in for the EPM base's model selection context.
package kd.epm.epbs.business.bd.model;

import java.util.Collection;

public class ModelF7ParamContext {
    private Collection<Long> effectiveModelIds;

    public Collection<Long> getEffectiveModelIds() {
        return effectiveModelIds;
    }

    public void setEffectiveModelIds(Collection<Long> effectiveModelIds) {
        this.effectiveModelIds = effectiveModelIds;
    }
}
