package mivevan.android.location.internal;

/**
 * Why locating failed: a code (negative for the app's own reasons, else the map SDK's) and a
 * message.
 */
public class LocationError {

    private final int errorCode;
    private final String errorMessage;

    public LocationError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
