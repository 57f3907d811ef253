/*
 * Wraps the socket factory of a TLS SSLContext and turns on TLSv1.1 and TLSv1.2 on each SSL socket
 * it returns. Each createSocket overload asks the delegate for the socket and passes it through
 * enableTLSOnSocket, while the cipher suite queries go straight to the delegate. RetrofitHelper
 * installs it on its OkHttp client.
 */
package com.prirarex.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An [javax.net.ssl.SSLSocketFactory] that only creates TLS sockets
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {

        SSLContext context = SSLContext.getInstance("TLSv1.1");
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        context.init(null, null, null);
        this.delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    /**
     * A null or non-SSL socket is returned unchanged. Setting the list replaces the delegate's
     * enabled protocols, so any other one it enabled, such as TLSv1, is turned off.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket ss = this.delegate.createSocket(socket, host, port, autoClose);
        return enableTLSOnSocket(ss);
    }

    /**
     * The socket comes back unconnected, so protocols are fixed before any later connect and
     * handshake.
     */
    @Override
    public Socket createSocket() throws IOException {
        Socket ss = this.delegate.createSocket();
        return enableTLSOnSocket(ss);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket ss = this.delegate.createSocket(host, port);
        return enableTLSOnSocket(ss);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket ss = this.delegate.createSocket(host, port, localHost, localPort);
        return enableTLSOnSocket(ss);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ss = this.delegate.createSocket(host, port);
        return enableTLSOnSocket(ss);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ss = this.delegate.createSocket(address, port, localAddress, localPort);
        return enableTLSOnSocket(ss);
    }
}
