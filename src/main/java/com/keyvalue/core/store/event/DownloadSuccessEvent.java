/*
 * Names the set of keys whose sync finished, so subscribers can reread them.
 */
package com.keyvalue.core.store.event;

import java.util.Set;

public class DownloadSuccessEvent {
    public final Set<String> keys;

    public DownloadSuccessEvent(Set<String> keys, boolean userInitiated) {
        this.keys = keys;
    }
}
