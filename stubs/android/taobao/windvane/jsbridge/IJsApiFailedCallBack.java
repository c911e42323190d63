// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): hears a plugin's failure.
package android.taobao.windvane.jsbridge;

public interface IJsApiFailedCallBack {
    void fail(String result);
}
