// Stand-in for the Phenix image loader SDK (com.taobao.phenix.entity): raw image bytes from a scheme handler.
package com.taobao.phenix.entity;

import java.io.InputStream;

public class ResponseData {
    public final InputStream inputStream;
    public final int length;

    public ResponseData() {
        this(null, 0);
    }

    public ResponseData(InputStream inputStream, int length) {
        this.inputStream = inputStream;
        this.length = length;
    }
}
