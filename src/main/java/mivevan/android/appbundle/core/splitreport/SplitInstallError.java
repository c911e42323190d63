package mivevan.android.appbundle.core.splitreport;

/**
 * A split that failed to install, with the error code and its cause.
 */
public class SplitInstallError extends SplitBriefInfo {

    public final int errorCode;

    public final Throwable cause;

    public SplitInstallError(SplitBriefInfo briefInfo, int errorCode, Throwable cause) {
        super(briefInfo.splitName, briefInfo.version, briefInfo.builtIn);
        this.errorCode = errorCode;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "{splitName=" + splitName + ", version=" + version + ", errorCode=" + errorCode + ", cause=" + cause + "}";
    }
}
