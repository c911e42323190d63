package mivevan.android.appbundle.core.splitload;

/**
 * A split failed to load; the code tells the step (-21 resources, -22 native libraries, -23 dex
 * files, -27 the split's own class loader).
 */
public class SplitLoadException extends Exception {

    private final int errorCode;

    public SplitLoadException(int errorCode, Throwable cause) {
        super("split load failed, code " + errorCode, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
