// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): hears a plugin's success.
package android.taobao.windvane.jsbridge;

public interface IJsApiSucceedCallBack {
    void succeed(String result);
}
