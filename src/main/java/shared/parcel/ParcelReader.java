package shared.parcel;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.StatsUtils;

/**
 * Reads the fields of a SafeParcelable through the Play-services SafeParcelReader, and holds the
 * small checks and log calls the Play-services client parts share.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads the object header and returns the position where the object's data ends. */
    public static int validateHeader(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int readInt(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return SafeParcelReader.readIBinder(parcel, header);
    }

    public static String createString(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /** Moves past a field this reader does not know. */
    public static void skipField(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static boolean isAtLeastSdk(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /** Throws IllegalStateException with message when not called on the main thread. */
    public static void checkMainThread(String message) {
        Preconditions.checkMainThread(message);
    }

    /** Throws IllegalArgumentException with message when value is null or empty. */
    public static String checkNotEmpty(String value, Object message) {
        return Preconditions.checkNotEmpty(value, message);
    }

    /** The key that ties the acquire and release events of one wake lock together. */
    public static String getWakeLockKey(PowerManager.WakeLock wakeLock, String tag) {
        return StatsUtils.getEventKey(wakeLock, tag);
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void logWarning(String message) {
        Log.w("Ads", message);
    }
}
