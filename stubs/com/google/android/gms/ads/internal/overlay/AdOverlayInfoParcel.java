// STAND-IN: AdOverlayInfoParcel of the Play-services ads library, which Maven Central does not
// serve. It only holds the fields AdOverlayInfoParcelCreator read.
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;

import com.google.android.gms.ads.internal.InterstitialAdParameterParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class AdOverlayInfoParcel {
    /** The fields as read, in the order of their ids 1 to 17. */
    public final Object[] fields;

    public AdOverlayInfoParcel(int versionCode, AdLauncherIntentInfoParcel launcherInfo, IBinder binder3, IBinder binder4,
            IBinder binder5, IBinder binder6, String string7, boolean flag8, String string9, IBinder binder10, int int11,
            int int12, String string13, VersionInfoParcel versionInfo, IBinder binder15, String string16,
            InterstitialAdParameterParcel interstitialParameters) {
        fields = new Object[]{versionCode, launcherInfo, binder3, binder4, binder5, binder6, string7, flag8, string9,
                binder10, int11, int12, string13, versionInfo, binder15, string16, interstitialParameters};
    }
}
