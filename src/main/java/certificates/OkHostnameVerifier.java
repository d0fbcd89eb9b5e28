/*
 * Decides whether a server certificate is valid for a host name by reading the certificate's
 * subject alternative names. verify takes the first peer certificate from an SSL session and
 * passes it to verifyHostname. verifyHostname treats the host as either an IP address or a DNS
 * name and compares it only with entries of that kind. IP addresses must equal an entry, ignoring
 * case. DNS names are lowercased and given a trailing dot, and a pattern may use a single wildcard
 * as its left-most label.
 */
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

    /**
     * Returns the IP-address entries (general-name tag 7) followed by the DNS-name entries (tag
     * 2); either part may be empty.
     */
    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        List ipAddresses = getSubjectAltNames(certificate, 7);
        List dnsNames = getSubjectAltNames(certificate, 2);
        ArrayList allNames = new ArrayList(ipAddresses.size() + dnsNames.size());
        allNames.addAll(ipAddresses);
        allNames.addAll(dnsNames);
        return allNames;
    }

    /**
     * Returns the string values of entries whose tag equals type. A missing extension or a parse
     * failure gives an empty list instead of an exception.
     */
    public static List getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList names = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null) {
                    if (entry.size() >= 2) {
                        Integer entryType = (Integer) entry.get(0);
                        if (entryType != null) {
                            if (entryType == type) {
                                String name = (String) entry.get(1);
                                if (name != null) {
                                    names.add(name);
                                }
                            }
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean verifyHostname(String host, X509Certificate certificate) {
        if (VERIFY_AS_IP_ADDRESS.matcher(host).matches()) {
            List ipAddresses = getSubjectAltNames(certificate, 7);
            int size = ipAddresses.size();
            int i = 0;
            while (i < size) {
                // Ignoring case lets an IPv6 entry written in upper-case hex match a lower-case
                // host.
                if (!host.equalsIgnoreCase((String) ipAddresses.get(i))) {
                    i++;
                } else {
                    return true;
                }
            }
        } else {
            String lowerHost = host.toLowerCase(Locale.US);
            List dnsNames = getSubjectAltNames(certificate, 2);
            int dnsCount = dnsNames.size();
            for (int j = 0; j < dnsCount; j++) {
                String pattern = (String) dnsNames.get(j);
                boolean matches = true;
                // Empty hosts or patterns never match, nor do those starting with a dot or ending
                // in two dots.
                if (lowerHost == null) {
                    matches = false;
                } else if (lowerHost.length() == 0) {
                    matches = false;
                } else if (lowerHost.startsWith(".")) {
                    matches = false;
                } else if (lowerHost.endsWith("..")) {
                    matches = false;
                } else if (pattern == null) {
                    matches = false;
                } else if (pattern.length() == 0) {
                    matches = false;
                } else if (pattern.startsWith(".")) {
                    matches = false;
                } else if (!pattern.endsWith("..")) {
                    // Both sides get a trailing dot, so "example.com" and "example.com." compare
                    // as equal.
                    String absoluteHost = lowerHost;
                    if (!lowerHost.endsWith(".")) {
                        absoluteHost = lowerHost + '.';
                    }
                    String absolutePattern = pattern;
                    if (!pattern.endsWith(".")) {
                        absolutePattern = pattern + '.';
                    }
                    String lowerPattern = absolutePattern.toLowerCase(Locale.US);
                    if (!lowerPattern.contains("*")) {
                        matches = absoluteHost.equals(lowerPattern);
                    } else if (!lowerPattern.startsWith("*.") || lowerPattern.indexOf('*', 1) != -1 || absoluteHost.length() < lowerPattern.length() || "*.".equals(lowerPattern)) {
                        matches = false;
                    } else {
                        String suffix = lowerPattern.substring(1);
                        if (!absoluteHost.endsWith(suffix)) {
                            matches = false;
                        } else {
                            // The wildcard may only stand for the left-most label.
                            int prefixLength = absoluteHost.length() - suffix.length();
                            if (prefixLength > 0 && absoluteHost.lastIndexOf('.', prefixLength - 1) != -1) {
                                matches = false;
                            }
                        }
                    }
                } else {
                    matches = false;
                }
                if (matches) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            // An unverified peer makes getPeerCertificates throw SSLPeerUnverifiedException, a
            // subclass of SSLException, so the host is rejected instead of the call failing.
            return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
