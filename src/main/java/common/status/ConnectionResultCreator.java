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
        // s is the end position of this object's data, and the loop reads tagged fields until it
        // reaches s.
        int s = ParcelReader.validateHeader(in);
        int v = 0;
        String n = null;
        int i = 0;
        PendingIntent p = null;
        while (in.dataPosition() < s) {
            int h = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (65535&h) {
                case 1:
                    v = ParcelReader.readInt(in, h);
                    break;
                case 2:
                    i = ParcelReader.readInt(in, h);
                    break;
                case 3:
                    p = ParcelReader.createParcelable(in, h, PendingIntent.CREATOR);
                    break;
                case 4:
                    n = ParcelReader.createString(in, h);
                    break;
                // Unknown field ids are skipped, not rejected.
                default:
                    ParcelReader.skipField(in, h);
                    break;
            }
        }
        // A last field that runs past the end leaves the position beyond s, so the method throws
        // rather than return a partial result.
        if (in.dataPosition() == s) {
            return new ConnectionResult(i, p, n);
        }
        throw new ParcelOverreadException(StringFormatter.concat("Overread allowed size end=", s), in);
    }

    @Override
    public Object[] newArray(int size) {
        return new ConnectionResult[size];
    }

}
