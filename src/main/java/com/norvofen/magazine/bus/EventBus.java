package com.norvofen.magazine.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events posted from a worker thread are handed to the main thread, so
 * subscribers always run there.
 */
public class EventBus {
    public static final Bus bus = new Bus(ThreadEnforcer.ANY) {
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> super.post(event));
            }
        }
    };
}
