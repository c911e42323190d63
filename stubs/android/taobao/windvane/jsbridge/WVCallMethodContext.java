// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

public class WVCallMethodContext {
    public Object webview;
    public String objectName;
    public String methodName;
    public String params;
}
