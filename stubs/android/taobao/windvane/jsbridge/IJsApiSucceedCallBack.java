// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

public interface IJsApiSucceedCallBack {
    void fail(String p0);
    void succeed(String p0);
    void successAndKeepAlive(String p0);
}
