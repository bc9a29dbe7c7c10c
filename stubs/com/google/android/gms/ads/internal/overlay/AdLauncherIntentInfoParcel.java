// STAND-IN: AdLauncherIntentInfoParcel of the Play-services ads library, which Maven Central does not
// serve. It carries no data: it is written as a SafeParcelable with no fields.
package com.google.android.gms.ads.internal.overlay;

import standin.EmptySafeParcelable;

public final class AdLauncherIntentInfoParcel extends EmptySafeParcelable {
    public static final Creator<AdLauncherIntentInfoParcel> CREATOR = creator(AdLauncherIntentInfoParcel::new, AdLauncherIntentInfoParcel[]::new);
}
