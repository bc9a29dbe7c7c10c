// STAND-IN: VersionInfoParcel of the Play-services ads library, which Maven Central does not
// serve. It carries no data: it is written as a SafeParcelable with no fields.
package com.google.android.gms.ads.internal.util.client;

import standin.EmptySafeParcelable;

public final class VersionInfoParcel extends EmptySafeParcelable {
    public static final Creator<VersionInfoParcel> CREATOR = creator(VersionInfoParcel::new, VersionInfoParcel[]::new);
}
