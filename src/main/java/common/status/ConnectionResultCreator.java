package common.status;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import shared.parcel.ParcelReader;
import core.play.services.client.status.util.parcel.ParcelOverreadException;
import shared.text.StringFormatter;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionResultCreator implements Parcelable.Creator {
     @Override
     public Object createFromParcel(Parcel in) {
        // end is the end position of this object's data, and the loop reads tagged fields until it
        // reaches end.
        int end = ParcelReader.validateHeader(in);
        int versionCode = 0;
        String message = null;
        int statusCode = 0;
        PendingIntent resolution = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535&header) {
                case 1:
                    versionCode = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(in, header);
                    break;
                case 3:
                    resolution = ParcelReader.createParcelable(in, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = ParcelReader.createString(in, header);
                    break;
                // Unknown field ids are skipped, not rejected.
                default:
                    ParcelReader.skipField(in, header);
                    break;
            }
        }
        // A last field that runs past the end leaves the position beyond end, so the method throws
        // rather than return a partial result.
        if (in.dataPosition() == end) {
            return new ConnectionResult(statusCode, resolution, message);
        }
        throw new ParcelOverreadException(StringFormatter.concat("Overread allowed size end=", end), in);
    }

    @Override
    public Object[] newArray(int size) {
        return new ConnectionResult[size];
    }

}
