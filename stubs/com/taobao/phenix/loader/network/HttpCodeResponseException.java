// Stand-in for the Phenix image loader SDK (com.taobao.phenix.loader.network): an image url answered with a non-2xx HTTP status.
package com.taobao.phenix.loader.network;

import java.io.IOException;

public class HttpCodeResponseException extends IOException {
    private final int httpCode;

    public HttpCodeResponseException(int httpCode) {
        super("http code " + httpCode);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
