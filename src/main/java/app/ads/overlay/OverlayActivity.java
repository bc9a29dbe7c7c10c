package app.ads.overlay;

import android.app.Activity;

/**
 * An ad overlay shown in an activity; closeReason tells why it was closed (1: its close button).
 */
public class OverlayActivity implements OverlayHost {
    public final Activity activity;
    public int closeReason;

    public OverlayActivity(Activity activity) {
        this.activity = activity;
    }
}
