// Stand-in for the WindVane web container SDK (android.taobao.windvane.extra.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.extra.jsbridge;

public class TBUploadService {
}
