/*
 * Indexes trusted certificates by subject name so an issuer can be found from a certificate's
 * issuer name and then confirmed by checking the certificate's signature against each candidate's
 * public key. The map is filled only in the constructor. Equality and hash code follow the map's
 * contents.
 */
package certificates;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Each set keeps insertion order, so when several trusted certificates share a subject,
     * findIssuer tries them in the order they were passed in; passing an equal certificate twice
     * stores it once.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

    public BasicTrustRootIndex(X509Certificate... trustedCerts) {
        for (X509Certificate trustedCert : trustedCerts) {
            X500Principal subject = trustedCert.getSubjectX500Principal();
            Set<X509Certificate> subjectCerts = this.certsBySubject.get(subject);
            if (subjectCerts == null) {
                subjectCerts = new LinkedHashSet<>(1);
                this.certsBySubject.put(subject, subjectCerts);
            }
            subjectCerts.add(trustedCert);
        }
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> subjectCerts = this.certsBySubject.get(issuer);
        if (subjectCerts == null) {
            return null;
        }
        // verify throws on a key mismatch or a bad signature, so the first authority whose key
        // verifies the certificate is returned. Null comes back when the issuer name is unknown or
        // no key fits.
        for (X509Certificate authority : subjectCerts) {
            PublicKey publicKey = authority.getPublicKey();
            try {
                cert.verify(publicKey);
                return authority;
            } catch (Exception e) {
                // Not signed by this authority; try the next one.
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || ((o instanceof BasicTrustRootIndex) && ((BasicTrustRootIndex) o).certsBySubject.equals(this.certsBySubject));
    }

    @Override
    public final int hashCode() {
        return this.certsBySubject.hashCode();
    }
}
