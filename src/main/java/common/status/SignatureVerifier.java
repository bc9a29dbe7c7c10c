/*
 * Matches an installed package's signing certificate against known certificates. The caller can
 * pass a list, which returns the matching entry, or use the built-in production or test set, which
 * returns a yes or no. Both paths reject packages that don't have exactly one signature. They wrap
 * that signature's bytes in a Certificate and compare by equality. When nothing matches, they log
 * the found certificate in Base64 at verbose level.
 */
package common.status;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import shared.text.StringFormatter;

import java.util.Set;

public class SignatureVerifier {

    public static KnownSignatures.KnownCertificate getMatchingSignature(PackageInfo packageInfo, KnownSignatures.KnownCertificate... signatures) {
        // Exactly one signature is required, so a package with no signatures also returns null
        // here.
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }

        Signature sig = packageInfo.signatures[0];
        KnownSignatures.Certificate certificate = new KnownSignatures.Certificate(sig.toByteArray());

        // Entries are tried in order, so when several are equal the first one is returned.
        for (int j = 0; j < signatures.length; ++j) {
            if (signatures[j].equals(certificate)) {
                return signatures[j];
            }
        }


        // Guarding on the log level avoids Base64-encoding the certificate unless verbose logging
        // is on for this tag.
        if (Log.isLoggable("GoogleSignatureVerifier", Log.VERBOSE)) {
            Log.v("GoogleSignatureVerifier",StringFormatter.newBuilder("Signature not valid.  Found: \n").append(Base64.encodeToString(certificate.bytes, Base64.DEFAULT)).toString());
        }

        return null;
    }

    /**
     * useTestCertificates selects the test certificate set instead of the production one. The same
     * single-signature rule applies as in getMatchingSignature.
     */
    public static final boolean isKnownSignature(PackageInfo packageInfo, boolean useTestCertificates) {
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return false;
        }


        Signature sig = packageInfo.signatures[0];
        KnownSignatures.Certificate certificate = new KnownSignatures.Certificate(sig.toByteArray());

        // the certificate sets are built on first use
        Set<KnownSignatures.KnownCertificate> known;
        if (useTestCertificates) {
            if (KnownSignatures.testCertificateSet == null) {
                // The built set is stored back into KnownSignatures, so later calls with the same
                // flag reuse it instead of rebuilding.
                KnownSignatures.testCertificateSet = KnownSignatures.toSet(KnownSignatures.testCertificates);
            }
            known = KnownSignatures.testCertificateSet;
        } else {
            if (KnownSignatures.prodCertificateSet == null) {
                KnownSignatures.prodCertificateSet = KnownSignatures.toSet(KnownSignatures.prodCertificates);
            }
            known = KnownSignatures.prodCertificateSet;
        }

        if (known.contains(certificate)) {
            return true;
        }

        if (Log.isLoggable("GoogleSignatureVerifier", Log.VERBOSE)) {
            Log.v("GoogleSignatureVerifier", StringFormatter.newBuilder("Signature not valid.  Found: \n").append(Base64.encodeToString(certificate.bytes, Base64.DEFAULT)).toString());
        }

        return false;
    }
    
    
}
