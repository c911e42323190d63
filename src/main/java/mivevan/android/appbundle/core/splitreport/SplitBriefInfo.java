package mivevan.android.appbundle.core.splitreport;

/**
 * What a report tells of one split: name, version, whether built in, how long its step took and,
 * for installs, how it was installed.
 */
public class SplitBriefInfo {

    public final String splitName;

    public final String version;

    public final boolean builtIn;

    private long timeCost;

    private int installFlag;

    public SplitBriefInfo(String splitName, String version, boolean builtIn) {
        this.splitName = splitName;
        this.version = version;
        this.builtIn = builtIn;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public int getInstallFlag() {
        return installFlag;
    }

    public void setInstallFlag(int installFlag) {
        this.installFlag = installFlag;
    }

    @Override
    public String toString() {
        return "{splitName=" + splitName + ", version=" + version + ", builtIn=" + builtIn + "}";
    }
}
