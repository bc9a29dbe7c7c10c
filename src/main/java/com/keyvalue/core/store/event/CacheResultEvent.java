package com.keyvalue.core.store.event;

import com.keyvalue.core.store.Pair;

import java.util.List;

/**
 * The values read from the cache for one request, tagged with its id.
 */
public class CacheResultEvent {
    public final String requestId;
    public final List<Pair> results;

    public CacheResultEvent(String requestId, List<Pair> results) {
        this.requestId = requestId;
        this.results = results;
    }
}
