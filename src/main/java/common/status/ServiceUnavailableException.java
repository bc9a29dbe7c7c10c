/*
 * Signals a service status for which no repair intent exists.
 */
package common.status;

public final class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException(int connectionStatusCode) {
    }
}
