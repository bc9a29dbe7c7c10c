/*
 * Asks the Play billing service for an in-app purchase intent, calling getBuyIntent through
 * reflection on the IInAppBillingService interface. Nothing here links against that interface
 * directly, so its absence surfaces at run time as a logged error and a null result.
 */
package app.ads.billing;

import android.content.Context;
import android.os.Bundle;

import gcore.util.KeepAnnotation;
import shared.parcel.ParcelReader;

@KeepAnnotation
public class InAppBillingServiceClient {
    /**
     * Must hold the bound service object before requestBuyIntent runs, since that method casts it
     * to the interface.
     */
    public Object billingService;
    public final Context context;

    public InAppBillingServiceClient(Context context) {
        this.context = context;
    }

    public Bundle requestBuyIntent(String packageName, String sku, String developerPayload) {
        try {
            // The billing service interface is looked up by reflection, it may be missing from the app
            Class loadClass = this.context.getClassLoader().loadClass("com.android.vending.billing.IInAppBillingService");
            // Passes API version 3 and item type "inapp"; the Bundle from the service comes back
            // unchecked.
            return (Bundle) loadClass.getDeclaredMethod("getBuyIntent", new Class[]{Integer.TYPE, String.class, String.class, String.class, String.class}).invoke(loadClass.cast(this.billingService), new Object[]{Integer.valueOf(3), packageName, sku, "inapp", developerPayload});
        } catch (Exception e) {
            ParcelReader.logError("IInAppBillingService is not available, please add com.android.vending.billing.IInAppBillingService to project.", e);
            // Any failure, whether the class is missing, the cast fails, the target is null or the
            // service throws, ends here, so callers must handle null.
            return null;
        }
    }
}
