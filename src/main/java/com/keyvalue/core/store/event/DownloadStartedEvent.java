/*
 * Names the set of keys whose sync has begun, for subscribers to match.
 */
package com.keyvalue.core.store.event;

import java.util.Set;

public class DownloadStartedEvent {
    public final Set<String> keys;

    public DownloadStartedEvent(Set<String> keys, boolean userInitiated) {
        this.keys = keys;
    }
}
