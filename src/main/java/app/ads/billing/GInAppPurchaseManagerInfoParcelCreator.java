/*
 * Rebuilds a GInAppPurchaseManagerInfoParcel from a Parcel that holds a run of tagged fields.
 * createFromParcel reads the object header to learn where the data ends, then loops: it reads each
 * field header, dispatches on its id to the matching ParcelReader call, and skips ids it does not
 * know. Once the position lands exactly on the end, the int and the four binders go to the
 * constructor; landing past the end raises ParcelOverreadException.
 */
package app.ads.billing;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.purchase.GInAppPurchaseManagerInfoParcel;

import core.play.services.client.status.util.parcel.ParcelOverreadException;
import shared.parcel.ParcelReader;
import shared.text.StringFormatter;

public class GInAppPurchaseManagerInfoParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // validateHeader returns the absolute parcel position just past this object's data, and
        // the loop below must not read beyond it.
        int end = ParcelReader.validateHeader(parcel);
        // Fields missing from the parcel keep these null or zero defaults.
        IBinder binder3 = null;
        IBinder binder4 = null;
        IBinder binder5 = null;
        IBinder binder6 = null;
        int int1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a field header hold the field id
            switch (0xffff & header) {
                case 1:
                    int1 = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    binder3 = ParcelReader.readBinder(parcel, header);
                    break;
                case 4:
                    binder4 = ParcelReader.readBinder(parcel, header);
                    break;
                case 5:
                    binder5 = ParcelReader.readBinder(parcel, header);
                    break;
                case 6:
                    binder6 = ParcelReader.readBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are passed over by ParcelReader instead of failing, so extra
                    // fields do not break the read.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // A field that runs past the end leaves the position beyond it, and that case is rejected
        // below.
        if (parcel.dataPosition() == end) {
            return new GInAppPurchaseManagerInfoParcel(int1, binder3, binder4, binder5, binder6);
        }
        throw new ParcelOverreadException(StringFormatter.concat("Overread allowed size end=", end), parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Required by Parcelable.Creator so typed arrays of this parcel can be built.
        return new GInAppPurchaseManagerInfoParcel[size];
    }
}
