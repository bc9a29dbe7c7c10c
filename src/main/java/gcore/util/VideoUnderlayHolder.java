/*
 * Holds the context, container view and parameters for an ad video, plus an underlay view that
 * starts null and may be read only on the UI thread.
 */
package gcore.util;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.overlay.AdFrameLayout;

import com.google.android.gms.common.internal.Preconditions;

@KeepAnnotation
public class VideoUnderlayHolder {
    public final Context context;
    public final AdObject params;
    public AdFrameLayout underlay;
    public final ViewGroup container;

    public VideoUnderlayHolder(Context context, ViewGroup viewGroup, AdObject params) {
        this.context = context;
        this.container = viewGroup;
        this.params = params;
        this.underlay = null;
    }

    public AdFrameLayout getAdVideoUnderlay() {
        // The precondition fails when called off the main thread, before the field is read.
        Preconditions.checkMainThread("getAdVideoUnderlay must be called from the UI thread.");
        return this.underlay;
    }
}
