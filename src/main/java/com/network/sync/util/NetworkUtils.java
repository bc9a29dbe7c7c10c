/*
 * Checks connectivity and starts the key-value update service for a batch of keys. syncKeys marks
 * every key pending in the shared CacheRegistry before calling startService, so the marks exist
 * before the service is asked to run.
 */
package com.network.sync.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvofen.library.sync.KeyValueUpdateService;

import app.cache.store.CacheRegistry;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case reads as
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * Marks the keys pending until the service has synced them, then starts the service.
     */
    public static void syncKeys(Context context, String[] keys, boolean userInitiated) {
        // An empty array marks nothing but still starts the service, and a repeated key just sets
        // the same mark again.
        for (String key : keys) {
            CacheRegistry.INSTANCE.pendingKeys.put(key, true);
        }
        Intent intent = new Intent(context, KeyValueUpdateService.class);
        intent.putExtra("keys", keys);
        intent.putExtra("USER_INITIATED", userInitiated);
        context.startService(intent);
    }
}
