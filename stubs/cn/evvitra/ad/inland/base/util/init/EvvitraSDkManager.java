// Stand-in for cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.init;

public class EvvitraSDkManager {
    private static cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager(); return getInstanceInstance; }
    public <R> R setPersonalizedAdState(boolean p0) { return null; }
    public <R> R setUserId(java.lang.String p0) { return null; }
    public void upLoadCatchException(java.lang.Throwable p0) { }
    public void EvvitraCustomSDkDownReceiver() { }
    public java.lang.Object getApplication() { return null; }
    public void VlionsubmitdaconfFill() { }
    public void EvvitraEvvitraBeatConfigReceiver() { }
    public boolean isSdkDebug() { return false; }
    public java.lang.CharSequence getAppId() { return null; }
    public void EvvitraCustomSDkAddReceiver(boolean p0) { }
}
