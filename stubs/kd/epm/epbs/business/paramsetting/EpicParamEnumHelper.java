// Stand-in for the EPM base's parameter group reader: the system property named by the parameter's number.
package kd.epm.epbs.business.paramsetting;

public class EpicParamEnumHelper {
    public static String getValue(String group, String number) {
        return System.getProperty(number);
    }
}
