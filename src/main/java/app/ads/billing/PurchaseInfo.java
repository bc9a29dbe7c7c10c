/*
 * Holds a purchase's data string and its signature, plus a mutable request id.
 */
package app.ads.billing;

import gcore.util.KeepAnnotation;

@KeepAnnotation
public final class PurchaseInfo {
    public final String purchaseData;
    /**
     * Stays -1 until a caller assigns an id.
     */
    public long requestId = -1;
    public final String signature;

    public PurchaseInfo(String purchaseData, String signature) {
        this.purchaseData = purchaseData;
        this.signature = signature;
    }
}
