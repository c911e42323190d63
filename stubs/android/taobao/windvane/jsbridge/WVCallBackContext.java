// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {
    public void success(WVResult p0) {
        
    }
    public void error(WVResult p0) {
        
    }
    public void error() {
        
    }
    public void error(Object p0, Object p1, boolean p2) {
        
    }
}
