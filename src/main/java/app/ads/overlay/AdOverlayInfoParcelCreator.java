/*
 * Rebuilds an AdOverlayInfoParcel from a Parcel laid out as tagged fields. createFromParcel first
 * reads the object header to get the end position. It then loops: it reads each field header,
 * dispatches on the field id (1 to 17) to the reader for that field's type, and skips unknown ids.
 * Nested parcelables are built through their own CREATOR. When the position ends exactly at the
 * end, all seventeen values go to the constructor in field id order; overrunning the end throws
 * ParcelOverreadException. newArray supplies typed arrays for the Parcelable machinery.
 */
package app.ads.overlay;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.InterstitialAdParameterParcel;
import com.google.android.gms.ads.internal.overlay.AdLauncherIntentInfoParcel;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import core.play.services.client.status.util.parcel.ParcelOverreadException;
import shared.parcel.ParcelReader;
import shared.text.StringFormatter;

public class AdOverlayInfoParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        // The absolute position just past this object's data; every field read must stay before
        // it.
        int end = ParcelReader.validateHeader(parcel);
        // Every field starts at null, zero or false, so a field absent from the parcel reaches the
        // constructor with that default.
        AdLauncherIntentInfoParcel adLauncherIntentInfoParcel = null;
        IBinder binder3 = null;
        IBinder binder4 = null;
        IBinder binder5 = null;
        IBinder binder6 = null;
        String string7 = null;
        String string9 = null;
        IBinder binder10 = null;
        String string13 = null;
        VersionInfoParcel versionInfoParcel = null;
        IBinder binder15 = null;
        String string16 = null;
        InterstitialAdParameterParcel interstitialAdParameterParcel = null;
        int int1 = 0;
        boolean flag8 = false;
        int int11 = 0;
        int int12 = 0;
        // Fields may come in any order, and a repeated id overwrites the earlier value, since each
        // case just assigns.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of a field header hold the field id
            switch (0xffff & header) {
                case 1:
                    int1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Nested objects are read through their own CREATOR, which consumes that
                    // field's bytes from the parcel.
                    adLauncherIntentInfoParcel = ParcelReader.createParcelable(parcel, header, AdLauncherIntentInfoParcel.CREATOR);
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
                case 7:
                    string7 = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    // A header whose low 16 bits equal 8 is read as a boolean, whatever the high
                    // bits hold; those are left for ParcelReader to interpret.
                    flag8 = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    string9 = ParcelReader.createString(parcel, header);
                    break;
                case 10:
                    binder10 = ParcelReader.readBinder(parcel, header);
                    break;
                case 11:
                    int11 = ParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    int12 = ParcelReader.readInt(parcel, header);
                    break;
                case 13:
                    string13 = ParcelReader.createString(parcel, header);
                    break;
                case 14:
                    // Version info arrives as a nested parcelable, like fields 2 and 17.
                    versionInfoParcel = ParcelReader.createParcelable(parcel, header, VersionInfoParcel.CREATOR);
                    break;
                case 15:
                    binder15 = ParcelReader.readBinder(parcel, header);
                    break;
                case 16:
                    string16 = ParcelReader.createString(parcel, header);
                    break;
                case 17:
                    interstitialAdParameterParcel = ParcelReader.createParcelable(parcel, header, InterstitialAdParameterParcel.CREATOR);
                    break;
                default:
                    // Ids outside 1 to 17 are skipped rather than rejected, so unrecognised fields
                    // leave the rest of the read intact.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Equality is required; an earlier exit is impossible because the loop runs while the
        // position is below end.
        if (parcel.dataPosition() == end) {
            // The argument order follows the field ids 1 through 17, so adding a field means
            // updating both the switch and this call.
            return new AdOverlayInfoParcel(int1, adLauncherIntentInfoParcel, binder3, binder4, binder5, binder6, string7, flag8, string9, binder10, int11, int12, string13, versionInfoParcel, binder15, string16, interstitialAdParameterParcel);
        }
        throw new ParcelOverreadException(StringFormatter.concat("Overread allowed size end=", end), parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Gives the Parcelable machinery a typed array of the requested size.
        return new AdOverlayInfoParcel[size];
    }
}
