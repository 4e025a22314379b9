/*
 * Maps a service name to an implementation class name, then returns the instance TypesContainer
 * provides for that class.
 */
package kd.epm.epic.servicehelper;

import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.epm.epbs.common.mservice.ServiceFactoryHelper;

public class ServiceFactory {
	/**
	 * Built once at class initialization; protected and non-final, so same-package or subclass
	 * code can reassign it.
	 */
	protected static Map<String,String> serviceMap = ServiceFactoryHelper.getServiceMap("kd.epm.epic.mservice","kd.epm.epic.unittest");

	public static Object getService(String serviceName){
		String className = serviceMap.get(serviceName);
		// An unregistered name fails fast, with the name inserted into the localized message.
		if (className == null){
            throw new RuntimeException(String.format(ResManager.loadKDString("%s对应的服务实现未找到。", "ServiceFactory_1", "epm-epic-mservice", new Object[0]), serviceName));
		}
		return TypesContainer.getOrRegisterSingletonInstance(className);
	}


}
