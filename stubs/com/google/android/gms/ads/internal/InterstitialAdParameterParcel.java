// STAND-IN: InterstitialAdParameterParcel of the Play-services ads library, which Maven Central does not
// serve. It carries no data: it is written as a SafeParcelable with no fields.
package com.google.android.gms.ads.internal;

import standin.EmptySafeParcelable;

public final class InterstitialAdParameterParcel extends EmptySafeParcelable {
    public static final Creator<InterstitialAdParameterParcel> CREATOR = creator(InterstitialAdParameterParcel::new, InterstitialAdParameterParcel[]::new);
}
