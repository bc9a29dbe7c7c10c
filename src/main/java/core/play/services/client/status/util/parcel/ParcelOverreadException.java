package core.play.services.client.status.util.parcel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Thrown by a parcel creator whose fields ran past the end of the object's data; the message
 * tells the parcel's position and size.
 */
public class ParcelOverreadException extends SafeParcelReader.ParseException {
    public ParcelOverreadException(String message, Parcel parcel) {
        super(message, parcel);
    }
}
