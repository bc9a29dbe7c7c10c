package gcore.util;

import app.ads.internal.util.DensityConverter;

/**
 * Runs tasks on the main thread.
 */
public final class MainThreadPoster {
    private MainThreadPoster() {
    }

    /** Posts task to the main thread, to run delayMillis from now. */
    public static void post(int delayMillis, Runnable task) {
        DensityConverter.handler.postDelayed(task, delayMillis);
    }
}
