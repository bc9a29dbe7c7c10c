package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the Google Analytics tracker: each hit sent, with the values set before it and the
 * tracking id under "&amp;tid", is kept in hits.
 */
public class Tracker {
    public final String trackingId;
    public final List<Map<String, String>> hits = new ArrayList<>();
    private final Map<String, String> values = new HashMap<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(values);
        sent.putAll(hit);
        sent.put("&tid", trackingId);
        hits.add(sent);
    }
}
