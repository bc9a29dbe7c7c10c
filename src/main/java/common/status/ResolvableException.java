/*
 * Signals an unavailable-service status that the user can repair, carrying the status code and the
 * intent that starts the repair.
 */
package common.status;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ResolvableException extends GooglePlayServicesRepairableException {

    public ResolvableException(int connectionStatusCode, String message, Intent intent) {
        super(connectionStatusCode, message, intent);
    }

}
