/*
 * An X509TrustManager that hands server certificate chains to the platform's default trust
 * manager. That manager comes from the X509 factory initialised with a null KeyStore, which
 * selects the default key store.
 */
package de.sellemex;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class LenientTrustManager implements X509TrustManager {
    public final X509TrustManager delegate;
    public LenientTrustManager() throws KeyStoreException, NoSuchAlgorithmException {

        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
        factory.init((KeyStore) null);
        // Takes the first manager the factory returns and casts it, so that element must be an
        // X509TrustManager.
        delegate = (X509TrustManager)factory.getTrustManagers()[0];
    }
    @Override public final void checkClientTrusted(X509Certificate[] xCertificates, String s) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] xCertificates, String s)
        throws CertificateException {
        try {
            delegate.checkServerTrusted(xCertificates, s);
        } catch (CertificateException e) {
            // A rejected server chain surfaces as the delegate's own CertificateException,
            // unchanged.
            throw e;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
