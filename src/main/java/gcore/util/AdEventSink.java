package gcore.util;

/**
 * Receives the events of an ad underlay.
 */
public interface AdEventSink {
}
