// Stand-in for the WindVane web container SDK (android.taobao.windvane.service): only the members the app calls; no service behind it.
package android.taobao.windvane.service;

public class WVEventContext {
}
