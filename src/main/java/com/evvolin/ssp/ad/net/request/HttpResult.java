/*
 * Mutable holder for one HTTP exchange's outcome: status code, response and error streams, raw
 * body bytes, any exception and a message.
 */
package com.evvolin.ssp.ad.net.request;

import java.io.InputStream;

public class HttpResult {

    public int statusCode;

    public InputStream stream;

    public InputStream errorStream;

    public byte[] body;

    public Exception exception;

    /**
     * Defaults to empty rather than null.
     */
    public String message = "";
}
