/*
 * A certificate trust manager that hands every client and server check to the platform's default
 * X509 trust manager, which it locates once in the constructor. The Socket and SSLEngine variants
 * pass that connection context on when the default is itself an X509ExtendedTrustManager, and
 * otherwise fall back to the two-argument check. When no default manager can be found, every check
 * throws CertificateException and the accepted issuer list is empty, so no certificate chain
 * passes.
 */
package com.galtetec.googleplaysdk.utils;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

public class MyX509 extends X509ExtendedTrustManager {

    // Certificate checks are delegated to the platform's default trust store
    private final X509TrustManager defaultTrustManager;

    public MyX509() {
        defaultTrustManager = findDefaultTrustManager();
    }

    /**
     * Initializing the factory with a null KeyStore loads the system's default trusted
     * certificates; the first X509TrustManager the factory offers is used, and a
     * GeneralSecurityException is printed and yields null.
     */
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a missing default manager into a CertificateException, so each check fails with a
     * certificate error rather than a NullPointerException.
     */
    private X509TrustManager requireTrustManager() throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        return defaultTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        requireTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
        X509TrustManager trustManager = requireTrustManager();
        // The extended form lets the platform apply checks tied to the connection, such as those
        // set in the socket's SSL parameters; a plain manager only receives the chain and auth
        // type.
        if (trustManager instanceof X509ExtendedTrustManager) {
            ((X509ExtendedTrustManager) trustManager).checkClientTrusted(x509Certificates, s, socket);
        } else {
            trustManager.checkClientTrusted(x509Certificates, s);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
        X509TrustManager trustManager = requireTrustManager();
        if (trustManager instanceof X509ExtendedTrustManager) {
            ((X509ExtendedTrustManager) trustManager).checkClientTrusted(x509Certificates, s, sslEngine);
        } else {
            trustManager.checkClientTrusted(x509Certificates, s);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        requireTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s, Socket socket) throws CertificateException {
        X509TrustManager trustManager = requireTrustManager();
        // Server checks follow the same pattern: the connection-aware call when available,
        // otherwise the plain chain and auth-type check.
        if (trustManager instanceof X509ExtendedTrustManager) {
            ((X509ExtendedTrustManager) trustManager).checkServerTrusted(x509Certificates, s, socket);
        } else {
            trustManager.checkServerTrusted(x509Certificates, s);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s, SSLEngine sslEngine) throws CertificateException {
        X509TrustManager trustManager = requireTrustManager();
        if (trustManager instanceof X509ExtendedTrustManager) {
            ((X509ExtendedTrustManager) trustManager).checkServerTrusted(x509Certificates, s, sslEngine);
        } else {
            trustManager.checkServerTrusted(x509Certificates, s);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // With no default manager, an empty array is returned rather than null.
        if (defaultTrustManager == null) {
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }
}
