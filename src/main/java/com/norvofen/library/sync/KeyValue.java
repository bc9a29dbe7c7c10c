package com.norvofen.library.sync;

/**
 * One key of the server's answer. value is JSON text; status is "MODIFIED" when the server's copy
 * is newer than the timestamp asked for.
 */
public class KeyValue {
    private String key;
    private String value;
    private String status;
    private long lastUpdated;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getStatus() {
        return status;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }
}
