package com.zenvelix.android.jscontext;

/**
 * A failure inside TripJSIContext, carrying what the monitor reports: the error name, the JSI call
 * that failed, a JSON string of extra arguments and the numeric error code (501 to 512).
 */
public class TripJSIException extends Exception {
    private final String errorMsg;
    private final String callMethod;
    private final String argExt;
    private final String errorCode;

    public TripJSIException(String message, Throwable cause, String errorMsg, String callMethod, String argExt, String errorCode) {
        super(message, cause);
        this.errorMsg = errorMsg;
        this.callMethod = callMethod;
        this.argExt = argExt;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public String getArgExt() {
        return argExt;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
