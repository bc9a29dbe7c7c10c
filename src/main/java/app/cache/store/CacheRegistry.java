/*
 * One shared registry holds per-key flags and slots in concurrent maps. finishSync clears a key's
 * pending flag and, only when synced, stores the current time in the default shared preferences
 * under "PREF_KEY_PRE_" plus the key.
 */
package app.cache.store;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.concurrent.ConcurrentHashMap;

public class CacheRegistry {
    public static CacheRegistry INSTANCE = new CacheRegistry();

    public ConcurrentHashMap<String, Boolean> pendingKeys = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Boolean> enabledKeys = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Slot> cache = new ConcurrentHashMap<>();

    public void finishSync(Context context, String cacheKey, boolean synced) {
        // Clears the pending flag whether or not the entry synced.
        pendingKeys.remove(cacheKey);
        if (synced) {
            long time = System.currentTimeMillis();
            // commit writes the preference synchronously on the calling thread, so the timestamp
            // is on disk before finishSync returns.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("PREF_KEY_PRE_" + cacheKey, time).commit();
        }
    }

    public boolean isPending(String cacheKey) {
        // Stays true until finishSync runs for this key.
        return pendingKeys.containsKey(cacheKey);
    }

    public static class Slot {
    }
}
