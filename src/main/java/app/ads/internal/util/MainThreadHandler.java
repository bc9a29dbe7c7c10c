package app.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main-thread handler the ads parts post to.
 */
public final class MainThreadHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }
}
