package com.keyvalue.core.store.event;

/**
 * Posted for each key whose new value the service wrote.
 */
public class KeyUpdatedEvent {
    public KeyUpdatedEvent(String key, String value) {
    }
}
