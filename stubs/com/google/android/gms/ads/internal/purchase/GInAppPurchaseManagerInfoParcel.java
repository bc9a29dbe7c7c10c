// STAND-IN: GInAppPurchaseManagerInfoParcel of the Play-services ads library, which Maven Central
// does not serve. It only holds the fields GInAppPurchaseManagerInfoParcelCreator read.
package com.google.android.gms.ads.internal.purchase;

import android.os.IBinder;

public final class GInAppPurchaseManagerInfoParcel {
    /** The fields as read: the version (id 1), then the binders of ids 3 to 6. */
    public final Object[] fields;

    public GInAppPurchaseManagerInfoParcel(int versionCode, IBinder binder3, IBinder binder4, IBinder binder5, IBinder binder6) {
        fields = new Object[]{versionCode, binder3, binder4, binder5, binder6};
    }
}
