package common.status.logging;

import android.content.Context;

import com.google.android.gms.common.stats.WakeLockTracker;

import java.util.List;

/**
 * Hands wake lock events (7 acquire, 8 release) to the Play-services stats tracker, which records
 * them only where stats logging is on.
 */
public final class WakeLockEventLogger {
    private WakeLockEventLogger() {
    }

    public static void logEvent(Context context, String key, int eventType, String wakeLockName, String secondaryName, int levelAndFlags, List<String> names, long timeout) {
        WakeLockTracker.getInstance().registerEvent(context, key, eventType, wakeLockName, secondaryName, null, levelAndFlags, names, timeout);
    }
}
