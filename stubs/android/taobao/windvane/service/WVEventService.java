// Stand-in for the WindVane web container SDK (android.taobao.windvane.service): only the members the app calls; no service behind it.
package android.taobao.windvane.service;

public class WVEventService {
    public static WVEventService getInstance() {
        return sInstance;
    }
    public void addEventListener(Object p0) {
        
    }
    public void removeEventListener(Object p0) {
        
    }

    private static final WVEventService sInstance = new WVEventService();
}
