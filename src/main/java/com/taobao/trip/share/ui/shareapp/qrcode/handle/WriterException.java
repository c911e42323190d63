package com.taobao.trip.share.ui.shareapp.qrcode.handle;

/**
 * Thrown when content cannot be encoded as a QR code.
 */
public class WriterException extends Exception {

    public WriterException() {
        super();
    }

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
