// STAND-IN helper: the base of the stand-in Play-services parcels that carry no data.
package standin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * A SafeParcelable with no fields: it writes an empty object.
 */
public abstract class EmptySafeParcelable extends AbstractSafeParcelable {
    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }

    /** A CREATOR that reads past the empty object and gives a new one. */
    public static <T> Parcelable.Creator<T> creator(Supplier<T> make, IntFunction<T[]> arrays) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
                return make.get();
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }
}
