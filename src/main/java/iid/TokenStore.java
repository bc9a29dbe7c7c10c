package iid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The instance-id store: tokens and the per-subtype key pair, kept in their own preferences file.
 * Callers lock on the store around reads and writes.
 */
public class TokenStore {
    public SharedPreferences preferences;
    public Context context;

    public TokenStore(final Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    /** The key of the token cached for one subtype, authorized entity and scope. */
    public String tokenKey(final String subtype, final String authorizedEntity, final String scope) {
        return subtype + "|T|" + authorizedEntity + "|" + scope;
    }

    public synchronized String getValue(final String subtype, final String key) {
        return preferences.getString(subtype + "|S|" + key, null);
    }

    public synchronized void putValue(final SharedPreferences.Editor editor, final String subtype, final String key, final String value) {
        editor.putString(subtype + "|S|" + key, value);
    }
}
