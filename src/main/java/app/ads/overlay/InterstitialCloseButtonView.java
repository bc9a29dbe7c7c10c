/*
 * Frame holding a centred close button for an interstitial overlay. The button's size is given in
 * dp and converted to pixels with DensityConverterProvider. A click on the button or on the
 * surrounding frame sets close reason 1 on the host and finishes its activity.
 * updateCloseButtonVisibility maps its two flags onto visible, invisible or gone.
 */
package app.ads.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ads.internal.DensityConverterProvider;
import gcore.util.KeepAnnotation;

@KeepAnnotation
public class InterstitialCloseButtonView extends FrameLayout implements View.OnClickListener {
    public final OverlayHost host;
    public final ImageButton closeButton;

    public InterstitialCloseButtonView(Context context, int sizeDp, OverlayHost overlayHost) {
        super(context);
        this.host = overlayHost;
        // The frame listens as well as the button, so taps around the button also close the
        // overlay.
        setOnClickListener(this);
        this.closeButton = new ImageButton(context);
        this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        this.closeButton.setOnClickListener(this);
        this.closeButton.setPadding(0, 0, 0, 0);
        this.closeButton.setContentDescription("Interstitial close button");
        // The dp size becomes square pixel dimensions based on the current display metrics.
        int sizePx = DensityConverterProvider.getInstance().convert(context.getResources().getDisplayMetrics(), sizeDp);
        addView(this.closeButton, new LayoutParams(sizePx, sizePx, Gravity.CENTER));
    }

    @Override
    public void onClick(View view) {
        // A null host makes the click do nothing; a host that is not an OverlayActivity makes the
        // cast throw ClassCastException.
        if (this.host != null) {
            ((OverlayActivity) this.host).closeReason = 1;
            ((OverlayActivity) this.host).activity.finish();
        }
    }

    /**
     * keepSpace matters only when hidden is true: true gives INVISIBLE, which keeps the button's
     * space in the layout, and false gives GONE, which frees it. Example: hidden=false shows the
     * button whatever keepSpace is.
     */
    public void updateCloseButtonVisibility(boolean keepSpace, boolean hidden) {
        ImageButton imageButton;
        int visibility;
        if (!hidden) {
            imageButton = this.closeButton;
            visibility = View.VISIBLE;
        } else if (keepSpace) {
            imageButton = this.closeButton;
            visibility = View.INVISIBLE;
        } else {
            imageButton = this.closeButton;
            visibility = View.GONE;
        }
        imageButton.setVisibility(visibility);
    }
}
