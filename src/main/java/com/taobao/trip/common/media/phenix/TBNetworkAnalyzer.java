/*
 * Sorts a throwable from an image load into the failure kinds NetworkAnalyzer asks about, by
 * exception type and, for socket timeouts, also by message.
 */
package com.taobao.trip.common.media.phenix;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Sorts the image loader's network failures into the kinds its statistics count.
 */
public class TBNetworkAnalyzer implements NetworkAnalyzer {

    public boolean isNoNetworkException(Throwable throwable) {
        return throwable instanceof ConnectException;
    }

    public boolean isConnectTimeoutException(Throwable throwable) {
        // String.valueOf turns a null message into "null", so contains never throws; a timeout
        // whose message contains "connect" is a connect timeout.
        return throwable instanceof SocketTimeoutException && String.valueOf(throwable.getMessage()).contains("connect");
    }

    public boolean isReadTimeoutException(Throwable throwable) {
        // Every other socket timeout counts as a read timeout, so the two checks never both hold.
        return throwable instanceof SocketTimeoutException && !isConnectTimeoutException(throwable);
    }

    public boolean isInvalidHostException(Throwable throwable) {
        return throwable instanceof UnknownHostException;
    }

    public boolean isInvalidUrlException(Throwable throwable) {
        return throwable instanceof MalformedURLException;
    }

    public boolean isCertificateException(Throwable throwable) {
        return throwable instanceof SSLException;
    }
}
