/*
 * Obtains and caches registration tokens for an app, with one object per subtype. Callers go
 * through getInstanceForSubtype, which lazily builds the shared TokenStore and RpcClient and
 * refreshes the static appVersion. getToken then checks the store for a cached token and, when the
 * cache is stale or empty, calls requestToken. requestToken fills the request Bundle, loads or
 * creates a 2048-bit RSA key pair kept in the store under the subtype, and sends the bundle with
 * that pair through RpcClient, turning the reply Intent into a token or an IOException. All
 * instances share the static store, client and version, so getInstanceForSubtype must run before
 * any token call.
 */
package iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import shared.text.StringFormatter;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class InstanceId {
    /**
     * Shared by every instance, created once on the first getInstanceForSubtype call, and locked
     * whenever its preferences are read or written.
     */
    public static TokenStore tokenStore;
    
    /**
     * Version code as a decimal string, rewritten on every getInstanceForSubtype call; getToken
     * compares it with the stored "appVersion" to decide whether cached tokens still apply.
     */
    public static String appVersion;
    /**
     * Null until requestToken first loads or generates it; after that it is reused for every
     * request of this instance.
     */
    public KeyPair keyPair;
    public long keyCreationTime;
    public String subtype;
    /**
     * Cache keyed by subtype, with "" for the default; only touched inside the static synchronized
     * getInstanceForSubtype.
     */
    public static Map<String, InstanceId> instances;
    public static RpcClient rpcClient;

    static {
        InstanceId.instances = new HashMap<String, InstanceId>();
    }
    
    /**
     * Stores key bytes as text; the result is read back with Base64.decode in requestToken, so
     * both flag sets must stay compatible.
     */
    public static String encodeKey(final byte[] array) {
        return Base64.encodeToString(array, 11);
    }
    
    /**
     * Blocking call that returns a cached token when possible and otherwise requests one.
     * IOExceptions escape unchecked through sneakyThrow, including "MAIN_THREAD" when it is called
     * on the main thread.
     */
    public String getToken(final String authorizedEntity, final String scope, final Bundle bundle) {
        try {
            // The request goes out over RPC and may block, so it is refused on the UI thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            }
            final TokenStore tokenStore = InstanceId.tokenStore;
            final String storedVersion;
            synchronized (tokenStore) {
                storedVersion = tokenStore.preferences.getString("appVersion", null);
            }
            // A cached token is only reused for the same app version and for at most one week
            boolean expired = true;
            if (storedVersion != null && storedVersion.equals(InstanceId.appVersion)) {
                final TokenStore tokenStore2 = InstanceId.tokenStore;
                final String lastToken;
                synchronized (tokenStore2) {
                    lastToken = tokenStore2.preferences.getString("lastToken", null);
                }
                if (lastToken != null) {
                    // The "lastToken" entry holds the save time in epoch seconds, not a token.
                    // Example: saved at 1000000 and now 1604800 gives exactly 604800, still valid;
                    // one second later it is expired. A non-numeric value makes parseLong throw
                    // out of getToken.
                    if (System.currentTimeMillis() / 1000L - Long.parseLong(lastToken) <= 604800L) {
                        expired = false;
                    }
                }
            }
            String token = null;
            if (!expired) {
                final TokenStore tokenStore3 = InstanceId.tokenStore;
                final String subtype = this.subtype;
                synchronized (tokenStore3) {
                    // The cache key combines subtype, sender and scope, so each scope gets a
                    // separate token.
                    token = tokenStore3.preferences.getString(tokenStore3.tokenKey(subtype, authorizedEntity, scope), null);
                }
            }
            if (token != null) {
                return token;
            }
            Bundle extras = bundle;
            if (bundle == null) {
                extras = new Bundle();
            }
            boolean hasNoTtl;
            if (extras.getString("ttl") != null) {
                hasNoTtl = false;
            }
            else {
                hasNoTtl = true;
            }
            boolean cacheToken;
            // A token is cached only when the caller set no "ttl" and the type is not "jwt"; all
            // other tokens are fetched anew on every call.
            if (!"jwt".equals(extras.getString("type"))) {
                cacheToken = hasNoTtl;
            }
            else {
                cacheToken = false;
            }
            token = this.requestToken(authorizedEntity, scope, extras);
            Log.w("InstanceID", "token received");
            // Saving also rewrites "appVersion" and the timestamp, so one write renews the
            // validity window for every cached token in the store, not only this one.
            if (cacheToken) {
                final TokenStore tokenStore4 = InstanceId.tokenStore;
                final String subtype = this.subtype;
                final String version = InstanceId.appVersion;
                synchronized (tokenStore4) {
                    final String key = tokenStore4.tokenKey(subtype, authorizedEntity, scope);
                    final SharedPreferences.Editor edit = tokenStore4.preferences.edit();
                    edit.putString(key, token);
                    edit.putString("appVersion", version);
                    edit.putString("lastToken", Long.toString(System.currentTimeMillis() / 1000L));
                    edit.commit();
                }
            }
            return token;
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Mutates the caller's bundle by adding request fields, so a reused bundle carries them into
     * the next call.
     */
    public String requestToken(final String authorizedEntity, final String scope, final Bundle bundle) throws IOException {
        if (scope != null) {
            bundle.putString("scope", scope);
        }
        bundle.putString("sender", authorizedEntity);
        String requestSubtype;
        // The default instance, with an empty subtype, sends the sender id as its subtype.
        if ("".equals(this.subtype)) {
            requestSubtype = authorizedEntity;
        }
        else {
            requestSubtype = this.subtype;
        }
        // Bundles that contain "legacy.register" skip the subscription fields.
        if (!bundle.containsKey("legacy.register")) {
            bundle.putString("subscription", authorizedEntity);
            bundle.putString("subtype", requestSubtype);
            bundle.putString("X-subscription", authorizedEntity);
            bundle.putString("X-subtype", requestSubtype);
        }
        final RpcClient rpcClient = InstanceId.rpcClient;
        // Load a previously stored RSA key pair ("|P|" public, "|K|" private) for this subtype
        if (this.keyPair == null) {
            final TokenStore tokenStore = InstanceId.tokenStore;
            final String subtype = this.subtype;
            final String publicKeyData = tokenStore.getValue(subtype, "|P|");
            final String privateKeyData = tokenStore.getValue(subtype, "|K|");
            // Only the private entry is checked before both are decoded. On a bad key the store is
            // reset and keyPair stays null, so the next block creates a fresh pair.
            if (privateKeyData != null) {
                try {
                    final byte[] publicKey = Base64.decode(publicKeyData, 8);
                    final byte[] privateKey = Base64.decode(privateKeyData, 8);
                    final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    this.keyPair = new KeyPair(keyFactory.generatePublic(new X509EncodedKeySpec(publicKey)), keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
                }
                catch (InvalidKeySpecException ex) {
                    Log.w("InstanceID/Store", "Invalid key stored " + ex);
                    StoreCleaner.reset(tokenStore.context, tokenStore);
                }
                catch (NoSuchAlgorithmException ex) {
                    Log.w("InstanceID/Store", "Invalid key stored " + ex);
                    StoreCleaner.reset(tokenStore.context, tokenStore);
                }
            }
        }
        // No usable stored key: generate a new one and persist it
        if (this.keyPair == null) {
            // The creation time is kept on the object and persisted under "cre" together with the
            // keys.
            final long creationTime = this.keyCreationTime = System.currentTimeMillis();
            final TokenStore tokenStore = InstanceId.tokenStore;
            final String subtype = this.subtype;
            final KeyPair generateKeyPair;
            // Generation and the write run under the store lock so that concurrent instances don't
            // interleave their edits.
            synchronized (tokenStore) {
                try {
                    final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(2048);
                    generateKeyPair = generator.generateKeyPair();
                }
                catch (NoSuchAlgorithmException cause) {
                    // Java platforms are required to provide RSA key generation, so this case is
                    // turned into an error rather than handled.
                    throw new AssertionError(cause);
                }
                final SharedPreferences.Editor edit = tokenStore.preferences.edit();
                tokenStore.putValue(edit, subtype, "|P|", encodeKey(generateKeyPair.getPublic().getEncoded()));
                tokenStore.putValue(edit, subtype, "|K|", encodeKey(generateKeyPair.getPrivate().getEncoded()));
                tokenStore.putValue(edit, subtype, "cre", Long.toString(creationTime));
                edit.commit();
            }
            this.keyPair = generateKeyPair;
        }
        final KeyPair keyPair = this.keyPair;
        Intent intent = rpcClient.sendRequest(bundle, keyPair);
        // A reply carrying "google.messenger" is not used as the answer: the same request is sent
        // once more and only the second reply is read.
        if (intent != null && intent.hasExtra("google.messenger")) {
            intent = rpcClient.sendRequest(bundle, keyPair);
        }
        if (intent == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // "registration_id" wins over "unregistered", and a token in either is returned even when
        // "error" is also set.
        String token = intent.getStringExtra("registration_id");
        if (token == null) {
            token = intent.getStringExtra("unregistered");
        }
        final String error = intent.getStringExtra("error");
        if (token != null) {
            return token;
        }
        if (error != null) {
            throw new IOException(error);
        }
        else {
            // When there is neither a token nor an error, the full extras are logged with a stack
            // trace before failing.
            Log.w("InstanceID/Rpc", StringFormatter.newBuilder("Unexpected response from GCM ").append(intent.getExtras()).toString(), new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }
    
    /**
     * Only called from getInstanceForSubtype; the context is not kept.
     */
    public InstanceId(final Context context, final String subtype) {
        this.subtype = "";
        this.subtype = subtype;
    }
    
    /**
     * Returns 0 if the package lookup fails, which then becomes the appVersion "0".
     */
    public static int getAppVersionCode(final Context context) {
        while (true) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException cause) {
                Log.w("InstanceID", "Never happens: can't find own package " + cause);
                return 0;
            }
        }
    }
    
    public static InstanceId getInstance(final Context context) {
        return getInstanceForSubtype(context, null);
    }

    /**
     * Class-level synchronization makes the lazy creation of the shared store and client, and the
     * map update, happen once per subtype. A null bundle and a missing "subtype" both map to "".
     */
    public static synchronized InstanceId getInstanceForSubtype(final Context context, final Bundle bundle) {
        String subtype;
        if (bundle == null) {
            subtype = "";
        }
        else {
            subtype = bundle.getString("subtype");
        }
        if (subtype == null) {
            subtype = "";
        }
        final Context applicationContext = context.getApplicationContext();
        if (InstanceId.tokenStore == null) {
            InstanceId.tokenStore = new TokenStore(applicationContext);
            InstanceId.rpcClient = new RpcClient(applicationContext);
        }
        // Recomputed on every call, even when the instance for this subtype is already cached.
        InstanceId.appVersion = Integer.toString(getAppVersionCode(applicationContext));
        InstanceId instance;
        if ((instance = InstanceId.instances.get(subtype)) == null) {
            instance = new InstanceId(applicationContext, subtype);
            InstanceId.instances.put(subtype, instance);
        }
        return instance;
    }

    // Rethrows checked exceptions such as IOException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
