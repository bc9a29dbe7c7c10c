/*
 * Holds two queues of runnables. The first flush, under the shared lock, hands every queued
 * runnable to the main thread and empties both queues.
 */
package gcore.util;

import app.ads.internal.util.MainThreadHandler;

import java.util.ArrayList;
import java.util.List;

@KeepAnnotation
public class DeferredRunnables {
    public final Object lock = new Object();
    public final List<Runnable> pendingTasks = new ArrayList<>();
    public final List<Runnable> pendingPosts = new ArrayList<>();
    public boolean flushed = false;

    public void flush() {
        synchronized (this.lock) {
            // Flushing happens only once. Later calls return without posting, so anything queued
            // after the first flush stays in the lists.
            if (this.flushed) {
                return;
            }
            for (Runnable task : this.pendingTasks) {
                MainThreadPoster.post(0, task);
            }
            for (Runnable post : this.pendingPosts) {
                MainThreadHandler.handler.post(post);
            }
            this.pendingTasks.clear();
            this.pendingPosts.clear();
            this.flushed = true;
        }
    }
}
