package standin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for the Play-services process that answers instance-id requests: a token request gets a
 * token computed from the app, the sender, the subtype and the public key; a request with scope
 * "/topics/NAME" and the token as sender subscribes that token to the topic, or with "delete"
 * unsubscribes it. The topics each token is subscribed to are kept in topics.
 */
public class PlayServicesIid {
    public static final Map<String, Set<String>> topics = new HashMap<>();
    private static boolean failNext;

    /** The next request is answered with an error. */
    public static synchronized void failNextRequest() {
        failNext = true;
    }

    public static synchronized Intent send(Intent request) {
        Bundle extras = request.getExtras();
        String sender = extras.getString("sender");
        String scope = extras.getString("scope");
        Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        if (failNext || sender == null || sender.isEmpty()) {
            reply.putExtra("error", failNext ? "SERVICE_NOT_AVAILABLE" : "INVALID_PARAMETERS");
            failNext = false;
            return reply;
        }
        if (scope != null && scope.startsWith("/topics/")) {
            Set<String> subscribed = topics.computeIfAbsent(sender, token -> new HashSet<>());
            if ("1".equals(extras.getString("delete"))) {
                subscribed.remove(scope.substring(8));
                return reply.putExtra("unregistered", extras.getString("app"));
            }
            subscribed.add(scope.substring(8));
        }
        String asked = extras.getString("app") + "|" + sender + "|" + extras.getString("subtype") + "|" + extras.getString("pub2");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(asked.getBytes(StandardCharsets.UTF_8));
            return reply.putExtra("registration_id", Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
