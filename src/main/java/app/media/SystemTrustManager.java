/*
 * Checks client and server certificate chains against the system's default trust store. Each check
 * builds a platform X509TrustManager through platformTrustManager and passes the chain to it, so
 * failures come out as CertificateException. Null chains or auth types are rejected by the Kotlin
 * null checks before any trust decision. getAcceptedIssuers returns an empty array instead of
 * listing the store's issuers.
 */
package app.media;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

public final class SystemTrustManager implements X509TrustManager {
    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        Intrinsics.checkNotNullParameter(x509CertificateArr, "x509CertificateArr");
        Intrinsics.checkNotNullParameter(str, "str");
        platformTrustManager().checkClientTrusted(x509CertificateArr, str);
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        Intrinsics.checkNotNullParameter(x509CertificateArr, "x509CertificateArr");
        Intrinsics.checkNotNullParameter(str, "str");
        platformTrustManager().checkServerTrusted(x509CertificateArr, str);
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    // Validation is delegated to the system's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trusted
            // certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used. Other trust manager kinds
            // are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping lets factory setup errors reach callers as an ordinary certificate failure.
            throw new CertificateException(e);
        }
        // This is reached only when the factory offers no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager available");
    }
}
