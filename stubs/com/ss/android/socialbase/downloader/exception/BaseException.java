// Stand-in for com.ss.android.socialbase.downloader.exception.BaseException of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends RuntimeException {
    public BaseException() { }
    public BaseException(String message) { super(message); }
    public BaseException(String message, Throwable cause) { super(message, cause); }
    private int errorCode;
    public BaseException(int errorCode, Throwable cause) { super(cause); this.errorCode = errorCode; }
    public BaseException(int errorCode, String message) { super(message); this.errorCode = errorCode; }
}
