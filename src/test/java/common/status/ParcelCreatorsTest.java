/*
 * Tests that Parcelable creators read SafeParcel-format data. ConnectionResultCreator must rebuild
 * a ConnectionResult from what it wrote. The ad overlay and purchase creators must map a
 * hand-written object with sparse field ids into their fields arrays. Each of the three must throw
 * ParcelOverreadException when a field's declared size runs past its object's end.
 */
package common.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.purchase.GInAppPurchaseManagerInfoParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.ads.billing.GInAppPurchaseManagerInfoParcelCreator;
import app.ads.overlay.AdOverlayInfoParcelCreator;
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
        // Writing leaves the position at the end, so it is reset to 0 before the creator reads.
        parcel.setDataPosition(0);

        ConnectionResult read = (ConnectionResult) new ConnectionResultCreator().createFromParcel(parcel);
        assertEquals(written, read);
        assertEquals("sign in", read.getErrorMessage());
    }

    @Test
    public void adParcelCreatorsReadWhatTheWriterWrote() {
        IBinder binder = new Binder();
        VersionInfoParcel version = new VersionInfoParcel();
        Parcel parcel = Parcel.obtain();
        // beginObjectHeader returns the header's position, and finishObjectHeader fills in the
        // object's length once all fields are written. Field ids 1, 3, 7, 8, 12, 14 and 99 are
        // written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 4);
        SafeParcelWriter.writeIBinder(parcel, 3, binder, false);
        SafeParcelWriter.writeString(parcel, 7, "https://ads.example/landing", false);
        SafeParcelWriter.writeBoolean(parcel, 8, true);
        SafeParcelWriter.writeInt(parcel, 12, 6);
        SafeParcelWriter.writeParcelable(parcel, 14, version, 0, false);
        SafeParcelWriter.writeString(parcel, 99, "a later field", false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);

        // The test expects index i to hold field id i + 1. Id 1 gives 4 at index 0, id 3 the
        // binder at index 2, id 7 the URL at index 6, id 8 true at index 7, and id 12 gives 6 at
        // index 11. The unwritten index 10 reads 0, and id 99 is skipped without error.
        Object[] overlay = ((AdOverlayInfoParcel) new AdOverlayInfoParcelCreator().createFromParcel(parcel)).fields;
        assertEquals(Arrays.asList(4, null, binder, null, null, null, "https://ads.example/landing", true, null, null, 0, 6, null),
                Arrays.asList(overlay).subList(0, 13));
        assertEquals(VersionInfoParcel.class, overlay[13].getClass());

        parcel.setDataPosition(0);
        // The same bytes, reread by the purchase creator, must give five fields: 4, the binder and
        // three nulls.
        Object[] purchase = ((GInAppPurchaseManagerInfoParcel) new GInAppPurchaseManagerInfoParcelCreator().createFromParcel(parcel)).fields;
        assertEquals(Arrays.asList(4, binder, null, null, null), Arrays.asList(purchase));
    }

    /** An object whose last field claims more bytes than the object holds. */
    private static Parcel overreadParcel() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Only one 4-byte int of the 64 claimed bytes is written before finishObjectHeader closes
        // the object. The 64-byte array after it lies outside the object, so the parcel does hold
        // enough bytes. A creator therefore has to check against the object's end, not the
        // parcel's end.
        parcel.writeInt(0x00400063); // field 99, 64 bytes
        parcel.writeInt(0);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.writeByteArray(new byte[64]);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void creatorsRejectAFieldRunningPastTheEnd() {
        // Each creator gets a fresh parcel. Reading without an exception fails the test, and the
        // expected exception is caught and ignored.
        for (Parcelable.Creator<?> creator : new Parcelable.Creator<?>[]{new ConnectionResultCreator(),
                new AdOverlayInfoParcelCreator(), new GInAppPurchaseManagerInfoParcelCreator()}) {
            try {
                creator.createFromParcel(overreadParcel());
                fail(creator + " read past the end");
            } catch (ParcelOverreadException expected) {
            }
        }
    }
}
