/*
 * Publishes the inherited EpbsBizCommonMsServiceImpl behaviour under the EpbsBizCommonMsService
 * alias, adding nothing.
 */
package kd.epm.epic.mservice.impl;

import kd.epm.epbs.business.mservice.EpbsBizCommonMsServiceImpl;
import kd.epm.epbs.common.annotation.SDKMsService;

@SDKMsService(alias = "EpbsBizCommonMsService")
public class BizCommonMsServiceImpl extends EpbsBizCommonMsServiceImpl {
}
