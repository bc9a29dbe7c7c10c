package common.status;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The signing certificates SignatureVerifier accepts. The lists hold only certificates this
 * project can verify: none is known for production, and none for tests.
 */
public final class KnownSignatures {
    public static final KnownCertificate[] prodCertificates = {};
    public static final KnownCertificate[] testCertificates = {};

    /** Built from the lists on first use. */
    public static Set<KnownCertificate> prodCertificateSet;
    public static Set<KnownCertificate> testCertificateSet;

    private KnownSignatures() {
    }

    public static Set<KnownCertificate> toSet(KnownCertificate... certificates) {
        return new HashSet<>(Arrays.asList(certificates));
    }

    /** A signing certificate; two are equal when their encoded bytes are. */
    public static class KnownCertificate {
        public final byte[] bytes;

        public KnownCertificate(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof KnownCertificate && Arrays.equals(bytes, ((KnownCertificate) o).bytes);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(bytes);
        }
    }

    /** The certificate a package is signed with. */
    public static class Certificate extends KnownCertificate {
        public Certificate(byte[] bytes) {
            super(bytes);
        }
    }
}
