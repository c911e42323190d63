// Stand-in for cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraPrivateController {
    public java.lang.String getOaid() { return null; }
    public java.lang.String getImei() { return null; }
    public cn.evvitra.ad.inland.base.util.init.EvvitraLocation getLocation() { return null; }
    public boolean isCanUsePhoneState() { return false; }
    public boolean isCanReadAppList() { return false; }
    public boolean isCanUseLocation() { return false; }
    public boolean isCanUseGaid() { return false; }
}
