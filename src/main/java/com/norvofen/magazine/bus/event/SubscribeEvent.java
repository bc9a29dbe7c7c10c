package com.norvofen.magazine.bus.event;

/**
 * The outcome of a topic subscribe ("subscribed") or unsubscribe ("unsubscribed").
 */
public class SubscribeEvent {
    private final String eventName;
    private final boolean eventResult;

    public SubscribeEvent(String eventName, boolean eventResult) {
        this.eventName = eventName;
        this.eventResult = eventResult;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean getEventResult() {
        return eventResult;
    }
}
