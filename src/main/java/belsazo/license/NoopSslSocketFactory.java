/*
 * Subclasses SSLSocketFactory, but every overridden method, including all five createSocket
 * variants and both cipher-suite getters, throws a NullPointerException via throw null. Any
 * attempt to create a socket or list cipher suites through it therefore fails immediately. Its
 * static initializer calls the native bridge once when the class is initialized.
 */
package belsazo.license;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocketFactory;

final class NoopSslSocketFactory extends SSLSocketFactory {
    static {
        String value = (String) MatrixBridge.call(16777217, 0, 0L, "", new byte[]{});
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        throw null;
    }
    
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        throw null;
    }
    
    public Socket createSocket(String host, int port, InetAddress address, int localPort) throws IOException,
            UnknownHostException {
        throw null;
    }
    
    public Socket createSocket(InetAddress address, int port) throws IOException {
        throw null;
    }
    
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int portmax)
            throws IOException {
        throw null;
    }
    
    public String[] getDefaultCipherSuites() {
        throw null;
    }
    
    public String[] getSupportedCipherSuites() {
        throw null;
    }
}
