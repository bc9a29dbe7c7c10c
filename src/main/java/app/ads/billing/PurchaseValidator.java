/*
 * Checks a purchase result Intent: it needs both the purchase data and signature extras, and the
 * developerPayload field in the purchase JSON must equal the expected value. Any missing piece,
 * parse error or mismatch returns false, with a warning logged for the last two.
 */
package app.ads.billing;

import android.content.Intent;

import app.ads.AdRuntime;
import gcore.util.KeepAnnotation;
import shared.parcel.ParcelReader;

import org.json.JSONException;
import org.json.JSONObject;

@KeepAnnotation
public class PurchaseValidator {
    public boolean verifyDeveloperPayload(String expectedPayload, Intent intent) {
        if (expectedPayload == null || intent == null) {
            return false;
        }
        AdRuntime.getPurchaseUtils();
        String stringExtra = intent.getStringExtra("INAPP_PURCHASE_DATA");
        AdRuntime.getPurchaseUtils();
        // Only the presence of the signature is checked here, and both extras must be non-null
        // before any parsing.
        if (intent.getStringExtra("INAPP_DATA_SIGNATURE") == null || stringExtra == null) {
            return false;
        }
        AdRuntime.getPurchaseUtils();
        String developerPayload = null;
        try {
            // getString throws JSONException when the key is absent, so a missing payload also
            // ends in the catch and leaves developerPayload null.
            developerPayload = new JSONObject(stringExtra).getString("developerPayload");
        } catch (JSONException e) {
            ParcelReader.logWarning("Fail to parse purchase data");
        }
        // Calling equals on expectedPayload, which is non-null here, turns a null parsed payload
        // into a plain mismatch.
        if (expectedPayload.equals(developerPayload)) {
            return true;
        }
        ParcelReader.logWarning("Developer payload not match.");
        return false;
    }
}
