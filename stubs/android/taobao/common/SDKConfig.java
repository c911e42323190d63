// Stand-in for the Taobao SDK package android.taobao.common (android.taobao.common): only the members the app calls; no service behind it.
package android.taobao.common;

public class SDKConfig {
    public static SDKConfig getInstance() {
        return sInstance;
    }
    public String getGlobalAppkey() {
        return null;
    }

    private static final SDKConfig sInstance = new SDKConfig();
}
