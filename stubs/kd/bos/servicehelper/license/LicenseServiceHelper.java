// Stand-in of the host platform's licence server: it always refuses.
package kd.bos.servicehelper.license;

import kd.bos.license.api.LicenseCheckResult;

public class LicenseServiceHelper {

    public static LicenseCheckResult checkPerformGroup(String performGroup) {
        return new LicenseCheckResult(false);
    }
}
