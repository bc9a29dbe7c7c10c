/*
 * Mutable holder pairing an int version with a string payload.
 */
package app.cache.store;

public class VersionedValue {
    public int version;
    public String payload;

    public VersionedValue(int version, String payload) {
        this.version = version;
        this.payload = payload;
    }
}
