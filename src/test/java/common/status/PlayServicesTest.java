/*
 * Robolectric tests of how PlayServicesUtil reports Play services availability, how it checks
 * whether a uid owns a package, and how SignatureVerifier matches a package's certificates against
 * known ones. installServices writes the services package into the shadow package manager, and
 * each call under the same package name changes the installed version and enabled flag. resolution
 * runs the availability check and returns the intent carried by the ResolvableException, so the
 * first test can move through each status in turn.
 */
package common.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void installServices(int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Fails unless the check throws with exactly this connection status. The compiler does not
     * know that fail throws, so the trailing return null is still needed.
     */
    private Intent resolution(int expectedStatus) throws Exception {
        try {
            PlayServicesUtil.checkAvailability(app);
        } catch (ResolvableException e) {
            assertEquals(expectedStatus, e.getConnectionStatusCode());
            return e.getIntent();
        }
        fail("no ResolvableException");
        return null;
    }

    @Test
    public void checkAvailabilityBuildsTheResolutionForEachStatus() throws Exception {
        // The same store link is expected for status 1 and status 2. It embeds this app's package
        // name and version code.
        String store = "market://details?id=com.google.android.gms&pcampaignid=gcore_12451000-e-"
                + app.getPackageName() + "-" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // No services package is installed yet, so status 1 is expected. Its intent must open the
        // store app on that link in a new document.
        Intent missing = resolution(1);
        assertEquals(Intent.ACTION_VIEW, missing.getAction());
        assertEquals(store, missing.getDataString());
        assertEquals("com.android.vending", missing.getPackage());
        assertTrue((missing.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);

        // An installed version of 1 gives status 2 with the same store link.
        installServices(1, true);
        assertEquals(store, resolution(2).getDataString());

        // The required version, but disabled, gives status 3. Its intent opens the system's
        // app-details settings for the services package instead of the store.
        installServices(AvailabilityChecker.versionCode, false);
        Intent disabled = resolution(3);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", disabled.getAction());
        assertEquals("package:com.google.android.gms", disabled.getDataString());

        // With the package at the required version and enabled, the check must return without
        // throwing. Any exception would fail the test.
        installServices(AvailabilityChecker.versionCode, true);
        PlayServicesUtil.checkAvailability(app);
    }

    /**
     * Only the uid that owns the package passes; the next uid up does not.
     */
    @Test
    public void isCallingPackageTellsWhetherTheUidOwnsThePackage() {
        assertTrue(PlayServicesUtil.isCallingPackage(app, Process.myUid(), app.getPackageName()));
        assertFalse(PlayServicesUtil.isCallingPackage(app, Process.myUid() + 1, app.getPackageName()));
    }

    @Test
    public void signatureVerifierMatchesCertificatesByTheirBytes() {
        byte[] signed = {1, 2, 3, 4};
        PackageInfo p = new PackageInfo();
        p.signatures = new Signature[]{new Signature(signed)};
        KnownSignatures.KnownCertificate other = new KnownSignatures.Certificate(new byte[]{9});
        // A clone gives equal bytes but a different array, so a match here shows the comparison is
        // by content, not by identity.
        KnownSignatures.KnownCertificate same = new KnownSignatures.Certificate(signed.clone());

        // The matching candidate instance itself is returned, not a copy.
        assertSame(same, SignatureVerifier.getMatchingSignature(p, other, same));
        assertNull(SignatureVerifier.getMatchingSignature(p, other));
        assertFalse(SignatureVerifier.isKnownSignature(p, false));
        // testCertificateSet is static, so the finally block resets it to keep it from leaking
        // into other tests.
        KnownSignatures.testCertificateSet = KnownSignatures.toSet(same);
        try {
            assertTrue(SignatureVerifier.isKnownSignature(p, true));
        } finally {
            KnownSignatures.testCertificateSet = null;
        }

        // When the package has two signatures, no certificate is matched, even though one of them
        // equals same.
        p.signatures = new Signature[]{new Signature(signed), new Signature(new byte[]{9})};
        assertNull(SignatureVerifier.getMatchingSignature(p, same));
        assertFalse(SignatureVerifier.isKnownSignature(p, true));
    }
}
