package app.ads.overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.ads.internal.DensityConverterProvider;
import app.ads.util.client.DensityConverter;
import gcore.util.KeepAnnotation;

@KeepAnnotation
public class InterstitialCloseButtonView extends FrameLayout implements View.OnClickListener {
    public final OverlayHost host;
    public final ImageButton closeButton;

    public InterstitialCloseButtonView(Context context, int i, OverlayHost overlayHost) {
        super(context);
        this.host = overlayHost;
        setOnClickListener(this);
        this.closeButton = new ImageButton(context);
        this.closeButton.setImageResource(android.R.drawable.btn_dialog);
        this.closeButton.setBackgroundColor(0);
        this.closeButton.setOnClickListener(this);
        this.closeButton.setPadding(0, 0, 0, 0);
        this.closeButton.setContentDescription("Interstitial close button");
        DensityConverter densityConverter = DensityConverterProvider.getInstance();
        int sizePx = densityConverter.convert(context.getResources().getDisplayMetrics(), i);
        addView(this.closeButton, new LayoutParams(sizePx, sizePx, 17));
    }

    @Override
    public void onClick(View view) {
        if (this.host != null) {
            OverlayHost overlayHost = this.host;
            ((OverlayActivity) overlayHost).closeReason = 1;
            ((OverlayActivity) overlayHost).activity.finish();
        }
    }

    public void updateCloseButtonVisibility(boolean keepSpace, boolean hidden) {
        ImageButton imageButton;
        int visibility;
        if (!hidden) {
            imageButton = this.closeButton;
            visibility = 0;
        } else if (keepSpace) {
            imageButton = this.closeButton;
            visibility = 4;
        } else {
            imageButton = this.closeButton;
            visibility = 8;
        }
        imageButton.setVisibility(visibility);
    }
}
