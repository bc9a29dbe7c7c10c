package gcore.util;

/**
 * The settings an ad underlay is built with.
 */
public interface AdConfig {
}
