// Stand-in for the WindVane web container SDK (android.taobao.windvane.util.log): only the members the app calls; no service behind it.
package android.taobao.windvane.util.log;

public class ILog {
    public void log(int p0, String p1, String p2) {
        
    }
    public void i(String p0, String p1) {
        
    }
    public void i(String p0, String p1, Throwable p2) {
        
    }
    public void d(String p0, String p1) {
        
    }
    public void d(String p0, String p1, Throwable p2) {
        
    }
    public void e(String p0, String p1) {
        
    }
    public void e(String p0, String p1, Throwable p2) {
        
    }
    public boolean isLogLevelEnabled(int p0) {
        return false;
    }
    public void v(String p0, String p1) {
        
    }
    public void v(String p0, String p1, Throwable p2) {
        
    }
    public void w(String p0, String p1) {
        
    }
    public void w(String p0, String p1, Throwable p2) {
        
    }
}
