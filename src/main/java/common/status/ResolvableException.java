package common.status;

import android.content.Intent;

public class ResolvableException extends Exception {

    /**
     * Thrown by checkAvailability when a nonzero status maps to a resolution intent.
     */
    public ResolvableException(int connectionStatusCode, String s, Intent in) {
        super(s);
    }

}
