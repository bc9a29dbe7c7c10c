package com.norvofen.magazine.bus.event;

/**
 * Posted once the push token is stored, so the lists can subscribe their topics.
 */
public class GcmEvent {
}
