/*
 * Base constructor reads the context's content resolver, so a null context fails there.
 */
package app.cache.store;

import android.content.Context;

public abstract class CacheBase {

    public CacheBase(Context context) {
        context.getContentResolver();
    }
}
