package gcore.util;

import app.ads.internal.util.MainThreadHandler;

/**
 * Runs tasks on the main thread.
 */
public final class MainThreadPoster {
    private MainThreadPoster() {
    }

    /** Posts task to the main thread, to run delayMillis from now. */
    public static void post(int delayMillis, Runnable task) {
        MainThreadHandler.handler.postDelayed(task, delayMillis);
    }
}
