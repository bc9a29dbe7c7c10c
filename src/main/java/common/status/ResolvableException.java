package common.status;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ResolvableException extends GooglePlayServicesRepairableException {

    /**
     * Thrown by checkAvailability when a nonzero status maps to a resolution intent.
     */
    public ResolvableException(int connectionStatusCode, String s, Intent in) {
        super(connectionStatusCode, s, in);
    }

}
