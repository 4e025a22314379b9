// Stand-in for the EPM base's service registry: alias -> class name of every @SDKMsService class under the packages.
package kd.epm.epbs.common.mservice;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.util.HashMap;
import java.util.Map;

import kd.epm.epbs.common.annotation.SDKMsService;

public class ServiceFactoryHelper {
    public static Map<String, String> getServiceMap(String... packages) {
        Map<String, String> services = new HashMap<>();
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages(packages).scan()) {
            for (ClassInfo service : scan.getClassesWithAnnotation(SDKMsService.class.getName())) {
                String alias = (String) service.getAnnotationInfo(SDKMsService.class.getName()).getParameterValues().getValue("alias");
                services.put(alias, service.getName());
            }
        }
        return services;
    }
}
