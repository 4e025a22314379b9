// Stand-in for the EPM base's common business micro-service.
package kd.epm.epbs.business.mservice;

public class EpbsBizCommonMsServiceImpl {
}
