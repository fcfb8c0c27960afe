/*
 * Apache HttpClient socket factory whose sockets come from its own TLS SSLContext, with trust
 * decided by SystemTrustManager. The keystore passed to the constructor only satisfies the
 * superclass. Both the layered createSocket, which wraps an existing connection, and the plain
 * createSocket delegate to that context's socket factory.
 */
package com.syrara.sdk.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
	
	/**
	 * Field initializers run after super returns, so the context exists by the time the
	 * constructor body initializes it.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		// No key managers and default randomness; only the trust managers are supplied.
		sslContext.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
	}
	
	@Override
	public final Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
    throws IOException {
        // Wraps an already connected socket in TLS. autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
    
	@Override
    public final Socket createSocket()
   throws IOException {
       return sslContext.getSocketFactory().createSocket();
   }
}
