/*
 * Before each SQL file runs during an upgrade, parses one fixed license gray control
 * configuration, logs that parsing finished and returns a new UpgradeResult. Version, iteration,
 * database key and file name are ignored, so every script triggers the same parse.
 */
package kd.epm.epic.mservice.license;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.license.LicenseGrayServiceHelper;

/**
 * Upgrade hook that loads the license gray control configuration before SQL execution.
 */

public class GrayLicenseUpgradeServiceImpl implements IUpgradeService {
	
	private static final Log log = LogFactory.getLog(GrayLicenseUpgradeServiceImpl.class);
	
	private static final String LICENSE_FLAG ="LicenseUpgrade";

	@Override
	public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration,String dbKey, String sqlFileName) {
		//Parsing a Graying Control Configuration
		LicenseGrayServiceHelper.parseLicenseGrayControlFile("/grayConfig/licenseGrayControl_constellation_kdce.config");
        // Reached only if parsing returns normally; an exception skips this log and propagates to
        // the upgrade caller.
        log.info("parseLicenseGrayControlFile finished");
        return new UpgradeResult();
	}
	
}
