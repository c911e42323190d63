package mivevan.android.appbundle.core.splitreport;

/**
 * A split that failed to load, with the error code and its cause.
 */
public class SplitLoadError extends SplitBriefInfo {

    public final int errorCode;

    public final Throwable cause;

    public SplitLoadError(SplitBriefInfo briefInfo, int errorCode, Throwable cause) {
        super(briefInfo.splitName, briefInfo.version, briefInfo.builtIn);
        setTimeCost(briefInfo.getTimeCost());
        this.errorCode = errorCode;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "{splitName=" + splitName + ", version=" + version + ", errorCode=" + errorCode + ", cause=" + cause + "}";
    }
}
