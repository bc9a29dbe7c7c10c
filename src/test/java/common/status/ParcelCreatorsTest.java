package common.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import core.play.services.client.status.util.parcel.ParcelOverreadException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelCreatorsTest {

    @Test
    public void connectionResultCreatorReadsWhatConnectionResultWrote() {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent resolution = PendingIntent.getActivity(app, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        ConnectionResult written = new ConnectionResult(ConnectionResult.RESOLUTION_REQUIRED, resolution, "sign in");
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        ConnectionResult read = (ConnectionResult) new ConnectionResultCreator().createFromParcel(parcel);
        assertEquals(written, read);
        assertEquals("sign in", read.getErrorMessage());
    }

    /** An object whose last field claims more bytes than the object holds. */
    private static Parcel overreadParcel() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        parcel.writeInt(0x00400063); // field 99, 64 bytes
        parcel.writeInt(0);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeByteArray(new byte[64]);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void creatorsRejectAFieldRunningPastTheEnd() {
        for (Parcelable.Creator<?> creator : new Parcelable.Creator<?>[]{new ConnectionResultCreator()}) {
            try {
                creator.createFromParcel(overreadParcel());
                fail(creator + " read past the end");
            } catch (ParcelOverreadException expected) {
            }
        }
    }
}
