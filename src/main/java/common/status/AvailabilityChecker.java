package common.status;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;

/**
 * Tells whether Google Play services can be used on this device: 0 when its package is installed,
 * new enough and enabled; 1 when it is missing, 2 when it is older than versionCode, 3 when it is
 * disabled.
 */
public class AvailabilityChecker {
    public static final AvailabilityChecker instance = new AvailabilityChecker();

    /** The lowest Play services version this client works with. */
    public static final int versionCode = 12451000;

    public int getStatus(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (info.versionCode < versionCode) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return info.applicationInfo != null && !info.applicationInfo.enabled ? ConnectionResult.SERVICE_DISABLED : ConnectionResult.SUCCESS;
    }
}
