// Stand-in for cn.evvitra.ad.inland.core.config.EvvitraAdError of the ad aggregation SDK (not served): an ad error that keeps its code, description and the ad platform's own code and message.
package cn.evvitra.ad.inland.core.config;

public class EvvitraAdError {
    private final int code;
    private final String desc;
    private final String platformCode;
    private final String platformMsg;

    public EvvitraAdError(int code, String desc) { this(code, desc, "", ""); }

    public EvvitraAdError(int code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public int getCode() { return code; }
    public String getDesc() { return desc; }
    public String getPlatformMSG() { return platformMsg; }
    public String getFullErrorInfo() { return "code=" + code + " desc=" + desc + " platformCode=" + platformCode + " platformMsg=" + platformMsg; }
}
