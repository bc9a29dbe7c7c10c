package core.play.services.client.status.util;

import android.net.Uri;

/**
 * Addresses the Play-services resolution intents are built on.
 */
public final class ServiceUris {
    /** The Play Store details page, where the services are installed or updated. */
    public static final Uri baseUri = Uri.parse("market://details");

    private ServiceUris() {
    }
}
