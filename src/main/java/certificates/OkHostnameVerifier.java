package certificates;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    private static final java.util.regex.Pattern VERIFY_AS_IP_ADDRESS =
            java.util.regex.Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        // IP-address entries (type 7) come first, then DNS-name entries (type 2).
        List subjectAltNames = getSubjectAltNames(certificate, 7);
        List subjectAltNames2 = getSubjectAltNames(certificate, 2);
        ArrayList arrayList = new ArrayList(subjectAltNames.size() + subjectAltNames2.size());
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    /**
     * Returns the string values of entries whose tag equals i. A missing extension or a parse
     * failure gives an empty list instead of an exception.
     */
    public static List getSubjectAltNames(X509Certificate certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> next : subjectAlternativeNames) {
                if (next != null) {
                    if (next.size() >= 2) {
                        Integer num = (Integer) next.get(0);
                        if (num != null) {
                            if (num == i) {
                                String str = (String) next.get(1);
                                if (str != null) {
                                    arrayList.add(str);
                                }
                            }
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean verifyHostname(String host, X509Certificate certificate) {
        // Hosts matching this pattern are compared only against type-7 entries, ignoring case. All
        // other hosts go through the DNS-name rules below.
        if (VERIFY_AS_IP_ADDRESS.matcher(host).matches()) {
            List subjectAltNames = getSubjectAltNames(certificate, 7);
            int size = subjectAltNames.size();
            int i = 0;
            while (i < size) {
                if (!host.equalsIgnoreCase((String) subjectAltNames.get(i))) {
                    i++;
                } else {
                    return true;
                }
            }
        } else {
            // Only the host is lowercased here; each certificate name is lowercased after its
            // trailing dot is added.
            String lowerCase = host.toLowerCase(Locale.US);
            List subjectAltNames2 = getSubjectAltNames(certificate, 2);
            int size2 = subjectAltNames2.size();
            for (int i2 = 0; i2 < size2; i2++) {
                String str = (String) subjectAltNames2.get(i2);
                boolean z = true;
                if (lowerCase == null) {
                    z = false;
                } else if (lowerCase.length() == 0) {
                    z = false;
                } else if (lowerCase.startsWith(".")) {
                    z = false;
                } else if (lowerCase.endsWith("..")) {
                    z = false;
                } else if (str == null) {
                    z = false;
                } else if (str.length() == 0) {
                    z = false;
                } else if (str.startsWith(".")) {
                    z = false;
                } else if (!str.endsWith("..")) {
                    // Both names end up with exactly one trailing dot, so "example.com" and
                    // "example.com." compare equal.
                    String str2 = lowerCase;
                    if (!lowerCase.endsWith(".")) {
                        str2 = lowerCase + '.';
                    }
                    String str3 = str;
                    if (!str.endsWith(".")) {
                        str3 = str + '.';
                    }
                    String lowerCase2 = str3.toLowerCase(Locale.US);
                    if (!lowerCase2.contains("*")) {
                        z = str2.equals(lowerCase2);
                    } else if (!lowerCase2.startsWith("*.") || lowerCase2.indexOf(42, 1) != -1 || str2.length() < lowerCase2.length() || "*.".equals(lowerCase2)) {
                        z = false;
                    } else {
                        String substring = lowerCase2.substring(1);
                        if (!str2.endsWith(substring)) {
                            z = false;
                        } else {
                            // The wildcard may only stand for the left-most label.
                            int length = str2.length() - substring.length();
                            if (length > 0 && str2.lastIndexOf(46, length - 1) != -1) {
                                z = false;
                            }
                        }
                    }
                } else {
                    z = false;
                }
                if (z) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String host, SSLSession sSLSession) {
        try {
            // Only the first peer certificate is checked. An unverified peer raises
            // SSLPeerUnverifiedException, an SSLException, and so gives false.
            return verifyHostname(host, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
