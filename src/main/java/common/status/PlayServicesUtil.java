package common.status;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import shared.parcel.ParcelReader;
import core.play.services.client.status.util.ServiceUris;
import shared.text.StringFormatter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayServicesUtil {

    public static int cachedVersion = -1;

    public static final Object lock = new Object();

    public static String cachedPackage;

    public static Integer cachedCode;

    public static final AtomicBoolean notified;

    static {
        new AtomicBoolean();
        notified = new AtomicBoolean();
    }

    @Deprecated
    public static void checkAvailability(Context c) throws ServiceUnavailableException, ResolvableException {
        Intent rI = null;
        int s = AvailabilityChecker.instance.getStatus(c);
        boolean v = s != 0;
        if (v) {
            if (s == 1 || s == 2) {
                // Play Store page of the services, tagged with a campaign id
                StringBuilder builder = StringFormatter.newBuilder("gcore_");
                // The campaign takes the form gcore_<checker versionCode>-e-<package name>-<app
                // versionCode>.
                builder.append(AvailabilityChecker.versionCode);
                builder.append("-");
                if (!TextUtils.isEmpty("e")) {
                    builder.append("e");
                }
                builder.append("-");
                builder.append(c.getPackageName());
                builder.append("-");
                // If the package info lookup fails, the campaign ends in a bare dash and the
                // intent is still built.
                try {
                    builder.append(c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                }
                String campaign = builder.toString();
                Uri baseUri = ServiceUris.baseUri;
                rI = new Intent("android.intent.action.VIEW");
                Uri.Builder uriBuilder = Uri.parse("market://details").buildUpon()
                        .appendQueryParameter("id", "com.google.android.gms");
                if (!TextUtils.isEmpty(campaign)) {
                    uriBuilder.appendQueryParameter("pcampaignid", campaign);
                }
                rI.setData(uriBuilder.build());
                rI.setPackage("com.android.vending");
                rI.addFlags(524288);
            } else if (s == 3) {
                // app details settings of the services package
                Uri baseUri = ServiceUris.baseUri;
                Uri uri = Uri.fromParts("package", "com.google.android.gms", null);
                rI = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                rI.setData(uri);
            } else if (s == 42) {
                Uri baseUri = ServiceUris.baseUri;
                rI = new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION");
                rI.setPackage("com.google.android.wearable.app");
            }
            // Logged for every nonzero status, whether or not a resolution intent exists.
            Log.e("GooglePlayServicesUtil", "GooglePlayServices not available due to error " + s);
            if (!(rI == null)) {
                throw new ResolvableException(s, "Google Play Services not available", rI);
            }
            throw new ServiceUnavailableException(s);
        }
    }

    /**
     * Tells whether callingUid owns packageName. From SDK 19 the AppOpsManager check decides.
     * Before that, the package list of the uid is scanned.
     */
    public static boolean isCallingPackage(Context context, int callingUid, String packageName) {
        boolean z = true;
        if (ParcelReader.isAtLeastSdk(19)) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            try {
                appOpsManager.checkPackage(callingUid, packageName);
            } catch(SecurityException s) {
                z = false;
            }
            return z;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(callingUid);
        // A null package name, or a uid with no packages, gives false.
        if (!(packageName == null || packages == null)) {
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
        }
        return false;
    }


}
