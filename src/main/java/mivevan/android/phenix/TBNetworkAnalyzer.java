/*
 * Implements the image library's NetworkAnalyzer by sorting a download failure into a category.
 * Every check walks the throwable and its causes through causedBy, so a wrapped socket or SSL
 * error is still sorted into the right category.
 */
package mivevan.android.phenix;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLException;

/**
 * Sorts a failed image download's error, or any error in its cause chain, into the kinds the
 * image statistics count.
 */
public class TBNetworkAnalyzer implements NetworkAnalyzer {

    private static boolean causedBy(Throwable throwable, Class<?> kind, String messagePart) {
        // The loop stops when a throwable names itself as its cause, which prevents an endless
        // walk.
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            // A null messagePart matches any message. When a part is given, a throwable with no
            // message never matches, and the comparison uses the lower-cased message.
            if (kind.isInstance(t) && (messagePart == null
                    || (t.getMessage() != null && t.getMessage().toLowerCase().contains(messagePart)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isNoNetworkException(Throwable throwable) {
        return causedBy(throwable, ConnectException.class, null) || causedBy(throwable, NoRouteToHostException.class, null);
    }

    @Override
    public boolean isConnectTimeoutException(Throwable throwable) {
        return causedBy(throwable, SocketTimeoutException.class, "connect");
    }

    @Override
    public boolean isReadTimeoutException(Throwable throwable) {
        // Any socket timeout that is not a connect timeout counts as a read timeout. A message of
        // "Read timed out" is a read timeout, and "connect timed out" is a connect timeout.
        return causedBy(throwable, SocketTimeoutException.class, null) && !isConnectTimeoutException(throwable);
    }

    @Override
    public boolean isInvalidHostException(Throwable throwable) {
        return causedBy(throwable, UnknownHostException.class, null);
    }

    @Override
    public boolean isInvalidUrlException(Throwable throwable) {
        return causedBy(throwable, MalformedURLException.class, null);
    }

    @Override
    public boolean isCertificateException(Throwable throwable) {
        return causedBy(throwable, SSLException.class, null) || causedBy(throwable, CertificateException.class, null);
    }
}
