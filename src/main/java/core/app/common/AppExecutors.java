package core.app.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs background work off the main thread.
 */
public class AppExecutors {
    public static final Executor executor = Executors.newCachedThreadPool();
}
