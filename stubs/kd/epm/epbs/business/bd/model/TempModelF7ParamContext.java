// Stand-in for the EPM base's temporary model selection context.
package kd.epm.epbs.business.bd.model;

public class TempModelF7ParamContext extends ModelF7ParamContext {
}
