package core.platform.android.util;

import android.content.Context;

import com.norvofen.magazine.MagazineApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.cache.store.VersionedValue;

public class AppUtils {

    /**
     * True when topic subscriptions can be made, that is when a push token is stored.
     */
    public static boolean hasPermissions(Context context) {
        return ((MagazineApplication) context.getApplicationContext()).isSubscriptionAvailable();
    }

    public static void subscribe(Context context, String[] topics, boolean isShared) {
        ((MagazineApplication) context.getApplicationContext()).subscribeTopics(topics, isShared);
    }

    /**
     * GETs the url. The answer holds the HTTP status as version and the body as payload; a failed
     * connection throws.
     */
    public static VersionedValue fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new VersionedValue(status, body.toString(StandardCharsets.UTF_8.name()));
        } finally {
            connection.disconnect();
        }
    }
}
