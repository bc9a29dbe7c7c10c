package com.norvofen.magazine;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of analytics trackers keyed by target name. initialize() must run once before
 * getInstance() or any send method, or they throw IllegalStateException.
 */
public final class AnalyticsTrackers {
    public static final String TARGET_APP_TRACKER = "APP";
    /** The only instance of this class. */
    private static AnalyticsTrackers sInstance;
    /** The only context. This class references the application context, so leaks are avoided. */
    private static Context mContext;
    /** Map of initialized trackers; no trackers are initialized on startup. */
    private final Map<String, Tracker> mTrackers = new HashMap<>();

    /**
     * Read only when a tracker is first created, so changing it later affects only trackers
     * created afterwards; 300 seconds is five minutes.
     */
    public int dispatchPeriodInSeconds = 300;

    private AnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Gets an initialized tracker for the specified target, performing initialization if necessary. */
    public synchronized Tracker get(String target) {
        // Empty targets and any-case "app" are looked up under TARGET_APP_TRACKER.
        if (TextUtils.isEmpty(target) || target.equalsIgnoreCase(TARGET_APP_TRACKER)) {
            target = TARGET_APP_TRACKER;
        }

        // Trackers are created once per key and then reused from the map.
        if (!mTrackers.containsKey(target)) {

            Tracker tracker;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);

            // Sets the local dispatch period before the tracker is created.
            analytics.setLocalDispatchPeriod(dispatchPeriodInSeconds);

            // Empty targets and any-case "app" were renamed to TARGET_APP_TRACKER above, so the
            // tracker is stored and then returned under that key.
            if (TARGET_APP_TRACKER.equals(target)) {
                // Creates the app tracker from the global tracker configuration.
                tracker = analytics.newTracker(R.xml.global_tracker);
                tracker.enableAdvertisingIdCollection(true);

            } else {

                // Other targets go to the library. On failure the error is reported only if the
                // app tracker already exists, so reporting never creates it as a side effect.
                // Nothing is cached, so the next call tries again.
                try {
                    tracker = analytics.newTracker(target);
                } catch (Exception e) {

                    if (mTrackers.containsKey(TARGET_APP_TRACKER)) {
                        // Sending any error that occurred to the
                        // default tracker if it
                        // exists.
                        sendException(e, false);
                    }
                    throw new IllegalArgumentException("Unhandled analytics target " + target, e);
                }
            }
            mTrackers.put(target, tracker);

        }
        return mTrackers.get(target);
    }

    /**
     * screenName must be non-null; it is lowercased before sending.
     */
    public static void sendScreenView(String target, String screenName) {
        Tracker tracker = getInstance().get(target);
        tracker.set("&cd", screenName.toLowerCase());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * category must be non-null and is lowercased; action and label are sent as given. value is
     * sent as decimal text, e.g. 42 becomes "42".
     */
    public static void sendEvent(String target, String category, String action, String label, long value) {
        Tracker tracker = getInstance().get(target);

        HitBuilders.HitBuilder<HitBuilders.EventBuilder> builder = new HitBuilders.EventBuilder();
        builder.set("&ec", category.toLowerCase());
        builder.set("&ea", action);
        builder.set("&el", label);
        builder.set("&ev", Long.toString(value));
        tracker.send(builder.build());
    }

    /**
     * Always reports to the app tracker, creating it if needed; a null exception is ignored.
     * isFatal is sent as "1" or "0".
     */
    public static void sendException(Exception e, boolean isFatal) {
        if (e != null) {
            Tracker tracker = getInstance().get(TARGET_APP_TRACKER);

            HitBuilders.HitBuilder<HitBuilders.ExceptionBuilder> builder = new HitBuilders.ExceptionBuilder();

            builder.set("&exd",
                    new StandardExceptionParser(mContext, null).getDescription(Thread.currentThread().getName(), e));
            builder.set("&exf", isFatal ? "1" : "0");
            tracker.send(builder.build());
        }
    }

    /**
     * Throws instead of creating lazily, because the instance needs the Context that only
     * initialize() supplies.
     */
    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    /** Initializes the analytics trackers. This should be called directly from your
     * application's onCreate() method. */
    public static synchronized void initialize(Context context) {
        // A second call throws instead of replacing the instance, so trackers already cached are
        // never discarded.
        if (sInstance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        sInstance = new AnalyticsTrackers(context);
    }
}
