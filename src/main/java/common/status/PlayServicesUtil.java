/*
 * Checks whether Google Play services can be used and turns each failing status into an exception.
 * Where a repair is known, the exception carries an intent that opens it: the Play Store page for
 * a missing or outdated service, the app settings page for a disabled one, or a wearable-app
 * update action for status 42. It also tells whether a calling uid owns a package name. It asks
 * AppOpsManager on KitKat and later, and matches the uid's package list on older versions.
 */
package common.status;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import shared.text.StringFormatter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayServicesUtil {

    public static int cachedVersion = -1;

    public static final Object lock = new Object();

    public static String cachedPackage;

    public static Integer cachedCode;

    public static final AtomicBoolean notified;

    static {
        notified = new AtomicBoolean();
    }

    /**
     * Returns normally only when the checker reports SUCCESS. Any other status is logged, then
     * thrown as ResolvableException if an intent was built, or as ServiceUnavailableException
     * otherwise.
     */
    @Deprecated
    public static void checkAvailability(Context context) throws ServiceUnavailableException, ResolvableException {
        Intent resolutionIntent = null;
        int status = AvailabilityChecker.instance.getStatus(context);
        if (status != ConnectionResult.SUCCESS) {
            if (status == ConnectionResult.SERVICE_MISSING || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                // Play Store page of the services, tagged with a campaign id
                StringBuilder builder = StringFormatter.newBuilder("gcore_");
                // The campaign id reads gcore_<checker version>-e-<app package>-<app versionCode>;
                // for example, checker version 1 with com.example.app at version 7 gives
                // gcore_1-e-com.example.app-7.
                builder.append(AvailabilityChecker.versionCode);
                builder.append("-");
                builder.append("e");
                builder.append("-");
                builder.append(context.getPackageName());
                builder.append("-");
                try {
                    // If the app's own package info can't be found, the id simply ends with the
                    // trailing hyphen.
                    builder.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                }
                String campaign = builder.toString();
                resolutionIntent = new Intent(Intent.ACTION_VIEW);
                Uri.Builder uriBuilder = Uri.parse("market://details").buildUpon()
                        .appendQueryParameter("id", "com.google.android.gms");
                if (!TextUtils.isEmpty(campaign)) {
                    uriBuilder.appendQueryParameter("pcampaignid", campaign);
                }
                resolutionIntent.setData(uriBuilder.build());
                // Limits the intent to the Play Store app, so no other handler of market: URIs
                // receives it.
                resolutionIntent.setPackage("com.android.vending");
                // Opens the store page as its own document task rather than inside the caller's
                // task.
                resolutionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            } else if (status == ConnectionResult.SERVICE_DISABLED) {
                // app details settings of the services package
                Uri uri = Uri.fromParts("package", "com.google.android.gms", null);
                resolutionIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                resolutionIntent.setData(uri);
            } else if (status == 42) {
                resolutionIntent = new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION");
                resolutionIntent.setPackage("com.google.android.wearable.app");
            }
            Log.e("GooglePlayServicesUtil", "GooglePlayServices not available due to error " + status);
            // Unrecognized failure statuses leave resolutionIntent null and fall through to the
            // non-repairable exception.
            if (resolutionIntent != null) {
                throw new ResolvableException(status, "Google Play Services not available", resolutionIntent);
            }
            throw new ServiceUnavailableException(status);
        }
    }

    public static boolean isCallingPackage(Context context, int callingUid, String packageName) {
        boolean owns = true;
        // On KitKat and later, checkPackage throws SecurityException when the uid doesn't own the
        // package, and that answer is returned without the older fallback.
        if (PlatformVersion.isAtLeastKitKat()) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                appOpsManager.checkPackage(callingUid, packageName);
            } catch(SecurityException e) {
                owns = false;
            }
            return owns;
        }
        // A null package name, or a null list for an unknown uid, returns false.
        String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
        if (packageName != null && packages != null) {
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
        }
        return false;
    }


}
