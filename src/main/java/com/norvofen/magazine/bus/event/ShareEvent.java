package com.norvofen.magazine.bus.event;

/**
 * Names the key of the article it is meant for.
 */
public class ShareEvent {
    private final String key;

    public ShareEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
