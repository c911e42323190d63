// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): hears results of a call that stays open.
package android.taobao.windvane.jsbridge;

public interface IExtJsApiSuccessCallBack {
    void successAndKeepAlive(String result);
}
