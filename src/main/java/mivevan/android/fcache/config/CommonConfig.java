package mivevan.android.fcache.config;

/**
 * Settings shared by every package: where package zips are downloaded from and the data sent with
 * monitor reports.
 */
public class CommonConfig {
    public String t;
    public String packageZipPrefix;
    public String monitorData;

    public CommonConfig copy() {
        CommonConfig config = new CommonConfig();
        config.t = t;
        config.packageZipPrefix = packageZipPrefix;
        config.monitorData = monitorData;
        return config;
    }
}
