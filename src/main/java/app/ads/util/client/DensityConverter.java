package app.ads.util.client;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityConverter {
    /** dp in pixels on a display with the given metrics, rounded. */
    public int convert(DisplayMetrics metrics, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
