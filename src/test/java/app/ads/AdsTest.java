/*
 * Robolectric tests of the ad overlay and billing pieces: the close button's click and visibility,
 * which suppliers an ad frame accepts, how purchase payloads are checked, and what the billing
 * client returns when no billing service is bound. Each test builds its own objects.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.ads.billing.InAppBillingServiceClient;
import app.ads.billing.PurchaseValidator;
import app.ads.overlay.AdFrameLayout;
import app.ads.overlay.InterstitialCloseButtonView;
import app.ads.overlay.OverlayActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsTest {

    @Test
    public void closeButtonClosesItsOverlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverlayActivity overlay = new OverlayActivity(activity);
        InterstitialCloseButtonView view = new InterstitialCloseButtonView(activity, 32, overlay);

        view.closeButton.performClick();
        // A click records close reason 1 on the overlay and finishes the activity the overlay was
        // built on.
        assertEquals(1, overlay.closeReason);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdFrameIsBuiltOnlyForAnAdWithAnOverlay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFrameLayout frame = new AdFrameLayout(activity, () -> new OverlayActivity(activity), AdFrameLayout.NO_FLAGS, null, null);
        // A supplier that yields an overlay gives a frame whose first child is its container.
        assertSame(frame.container, frame.getChildAt(0));
        // A supplier that yields null is refused at construction with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new AdFrameLayout(activity, () -> null, AdFrameLayout.NO_FLAGS, null, null));
    }

    @Test
    public void closeButtonIsShownHiddenOrGone() {
        InterstitialCloseButtonView view = new InterstitialCloseButtonView(RuntimeEnvironment.getApplication(), 32, null);
        // The two flags map as follows: true and true hide the button but keep its space, false
        // and true take it out of layout, and false and false show it.
        view.updateCloseButtonVisibility(true, true);
        assertEquals(View.INVISIBLE, view.closeButton.getVisibility());
        view.updateCloseButtonVisibility(false, true);
        assertEquals(View.GONE, view.closeButton.getVisibility());
        view.updateCloseButtonVisibility(false, false);
        assertEquals(View.VISIBLE, view.closeButton.getVisibility());
    }

    /**
     * Builds a purchase intent holding the given purchase JSON and a signature, the two extras the
     * validator checks.
     */
    private static Intent purchase(String data) {
        return new Intent().putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "signature");
    }

    @Test
    public void purchaseValidatorAcceptsOnlyTheExpectedPayload() {
        PurchaseValidator validator = new PurchaseValidator();
        assertTrue(validator.verifyDeveloperPayload("order-7", purchase("{\"developerPayload\":\"order-7\"}")));
        // A different payload, or JSON with no developerPayload field, is refused.
        assertFalse(validator.verifyDeveloperPayload("order-7", purchase("{\"developerPayload\":\"order-8\"}")));
        assertFalse(validator.verifyDeveloperPayload("order-7", purchase("{\"orderId\":\"1\"}")));
        // A matching payload is refused too when the signature extra is missing.
        assertFalse(validator.verifyDeveloperPayload("order-7", new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"developerPayload\":\"order-7\"}")));
    }

    @Test
    public void requestBuyIntentWithoutABillingServiceGivesNothing() {
        InAppBillingServiceClient client = new InAppBillingServiceClient(RuntimeEnvironment.getApplication());
        // With no billing service bound under Robolectric the request yields null, and the first
        // message logged under the Ads tag says the service is not available.
        assertNull(client.requestBuyIntent("com.norvofen.magazine", "issue-7", "order-7"));
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("IInAppBillingService is not available"));
    }
}
