// Stand-in for the WindVane web container SDK (android.taobao.windvane.extra.core): only the members the app calls; no service behind it.
package android.taobao.windvane.extra.core;

public class WVCore {
    public static WVCore getInstance() {
        return sInstance;
    }
    public String getV8SoPath() {
        return null;
    }
    public void setUCSupport(boolean p0) {
        
    }

    private static final WVCore sInstance = new WVCore();
}
