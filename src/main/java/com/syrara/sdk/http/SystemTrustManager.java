/*
 * Trust manager that TlsSocketFactory installs into its SSLContext. It looks up the first X509
 * trust manager once, in the constructor. If none is found, every certificate check throws
 * CertificateException and no issuers are accepted, so handshakes made through it fail.
 */
package com.syrara.sdk.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust store.
final class SystemTrustManager implements X509TrustManager {

	private final X509TrustManager systemTrustManager;

	SystemTrustManager(TlsSocketFactory socketFactory) {
		X509TrustManager found = null;
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore initializes the factory with the system's default CA certificates.
			factory.init((KeyStore) null);
			// The first X509TrustManager returned is used, and any others are ignored.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					found = (X509TrustManager) manager;
					break;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		// Stays null when lookup fails or finds nothing, and the checks below turn that into a
		// CertificateException.
		this.systemTrustManager = found;
	}
    
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		if (systemTrustManager == null) {
			// Returns an empty array rather than null when there is no delegate.
			return new X509Certificate[0];
		}
		return systemTrustManager.getAcceptedIssuers();
	}
}
