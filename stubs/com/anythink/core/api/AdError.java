// Stand-in for com.anythink.core.api.AdError of the TopOn (AnyThink) ad SDK (not served): the error an ad call reports; it keeps the code and text it is given.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMsg;
    private String adSourceId;

    protected AdError(String code, String desc, String platformCode, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getMessage() { return desc; }
    public String getPlatformCode() { return platformCode; }
    public String getPlatformMSG() { return platformMsg; }
    public String getErrorCode() { return code; }
    public String getAdSourceId() { return adSourceId; }
    public String getAdSourceIds() { return adSourceId; }
    public void setAdSourceId(String adSourceId) { this.adSourceId = adSourceId; }

    /** The full error text: code, description and the network's own code and message. */
    public String c() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]platformCode:[ " + platformCode
                + " ]platformMSG:[ " + platformMsg + " ]";
    }

    @Override
    public String toString() { return c(); }
}
