package com.keyvalue.core.store;

/**
 * A key with its value: a cached value read back, or the stored timestamp of a key to sync.
 */
public class Pair {
    public final Object key;
    public final Object value;

    public Pair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
