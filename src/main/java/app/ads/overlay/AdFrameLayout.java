/*
 * Frame layout that holds one inner container for ad content and can move and resize that
 * container to given pixel bounds. The container fills the layout until setChildPosition gives it
 * explicit bounds. mimeType and extraData are public fields that callers can set.
 */
package app.ads.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import gcore.util.AdConfig;
import gcore.util.AdEventSink;
import gcore.util.AdObject;
import gcore.util.KeepAnnotation;

@KeepAnnotation
public class AdFrameLayout extends FrameLayout {
    public static final int NO_FLAGS = 0;
    public final AdObject adObject;
    public final FrameLayout container;
    public String mimeType;
    public String extraData;

    /**
     * Throws IllegalArgumentException when the ad object has no overlay; by then the container has
     * already been added.
     */
    public AdFrameLayout(Context context, AdObject adObject, int i, AdConfig adConfig, AdEventSink adEventSink) {
        super(context);
        this.adObject = adObject;
        this.container = new FrameLayout(context);
        addView(this.container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The layout cannot be built without an overlay on the ad object
        if (adObject.getOverlay() == null) {
            throw new IllegalArgumentException("null reference");
        }
    }

    public void setChildPosition(int x, int y, int width, int height) {
        // A zero width or height leaves the current container layout as it is.
        if (width != 0 && height != 0) {
            // One extra pixel on every side
            LayoutParams layoutParams = new LayoutParams(width + 2, height + 2);
            // Example: x=10, y=20, width=100, height=50 gives a 102 by 52 box whose top-left
            // corner is at (9, 19), so the requested rectangle sits one pixel inside it.
            layoutParams.setMargins(x - 1, y - 1, 0, 0);
            this.container.setLayoutParams(layoutParams);
            requestLayout();
        }
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
