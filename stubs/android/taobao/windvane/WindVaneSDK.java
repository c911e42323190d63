// Stand-in for the WindVane web container SDK (android.taobao.windvane): only the members the app calls; no service behind it.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    public static boolean isInitialized() {
        return false;
    }
    public static void setEnvMode(EnvEnum p0) {
        
    }
    public static void openLog(boolean p0) {
        
    }
    public static void init(Context p0, WVAppParams p1) {
        
    }
}
