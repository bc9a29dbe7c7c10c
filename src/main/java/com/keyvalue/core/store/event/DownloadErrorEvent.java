package com.keyvalue.core.store.event;

import java.util.Set;

/**
 * A failed sync. statusCode is the HTTP status, or 100 when no answer came. userInitiated is set for
 * syncs the user asked for, whose failure is shown to the user.
 */
public class DownloadErrorEvent {
    public final Set<String> keys;
    public final boolean userInitiated;
    public final int statusCode;

    public DownloadErrorEvent(Set<String> keys, boolean userInitiated, int statusCode, String message) {
        this.keys = keys;
        this.userInitiated = userInitiated;
        this.statusCode = statusCode;
    }
}
