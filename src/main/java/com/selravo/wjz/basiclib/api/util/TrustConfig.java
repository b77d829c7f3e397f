/*
 * Supplies the HTTPS checks of the basic HTTP client: OkHttp's host name verifier, and a TLS
 * socket factory built on the platform's default X509 trust manager, which is looked up once and
 * cached statically.
 */
package com.selravo.wjz.basiclib.api.util;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Host name and certificate checks of the basic HTTP client: the platform's own.
 */
public class TrustConfig {
    private static X509TrustManager trustManager;

    public static HostnameVerifier httpTrust() {
        return OkHostnameVerifier.INSTANCE;
    }

    public static SSLSocketFactory httpsTrust() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the provider pick its default.
            context.init(null, new TrustManager[]{trustManager()}, null);
            return context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Checked exceptions are wrapped in an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized X509TrustManager trustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's installed CA certificates.
                factory.init((KeyStore) null);
                // If several X509 managers come back, the last one is kept; if there are none, the
                // field stays null and the next call repeats the lookup.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }
}
