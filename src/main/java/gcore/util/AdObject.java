package gcore.util;

import app.ads.overlay.OverlayActivity;

/**
 * The ad an underlay is built for.
 */
public interface AdObject {
    /** The overlay the ad is shown in, or null. */
    OverlayActivity getOverlay();
}
