// Stand-in for the WindVane web container SDK (android.taobao.windvane.config): only the members the app calls; no service behind it.
package android.taobao.windvane.config;

public class GlobalConfig {
    public static Object context;

    public static GlobalConfig getInstance() {
        return sInstance;
    }
    public void initParams(WVAppParams p0) {
        
    }

    private static final GlobalConfig sInstance = new GlobalConfig();
}
