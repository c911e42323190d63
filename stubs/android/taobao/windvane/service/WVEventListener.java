// Stand-in for the WindVane web container SDK (android.taobao.windvane.service): only the members the app calls; no service behind it.
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int p0, WVEventContext p1, Object[] p2);
}
