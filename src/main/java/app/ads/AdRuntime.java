package app.ads;

import app.ads.billing.PurchaseValidator;

/**
 * The shared objects of the ads parts.
 */
public final class AdRuntime {
    private static final PurchaseValidator purchaseUtils = new PurchaseValidator();

    private AdRuntime() {
    }

    /** The purchase checks of in-app billing. */
    public static PurchaseValidator getPurchaseUtils() {
        return purchaseUtils;
    }
}
