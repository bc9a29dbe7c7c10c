package iid;

import android.content.Context;

/**
 * Empties an instance-id store whose content can no longer be read, so fresh keys and tokens are
 * made on the next request.
 */
public class StoreCleaner {
    public static void reset(final Context context, final TokenStore store) {
        synchronized (store) {
            store.preferences.edit().clear().commit();
        }
    }
}
