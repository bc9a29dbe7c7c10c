/*
 * Callback that receives the outcome of a purchase flow, along with the result Intent and the
 * purchase details.
 */
package app.ads.billing;

import android.content.Intent;

public interface PurchaseResultListener {
    void onPurchaseResult(String id, boolean flag, int code, Intent data, PurchaseInfo purchaseInfo);
}
