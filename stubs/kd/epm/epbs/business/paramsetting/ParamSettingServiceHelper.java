// Stand-in for the EPM base's parameter settings: the system property named by the parameter's number.
package kd.epm.epbs.business.paramsetting;

public class ParamSettingServiceHelper {
    public static String getString(long orgId, String number) {
        return System.getProperty(number);
    }
}
