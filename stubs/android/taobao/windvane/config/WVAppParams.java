// Stand-in for the WindVane web container SDK (android.taobao.windvane.config): only the members the app calls; no service behind it.
package android.taobao.windvane.config;

public class WVAppParams {
    public Object imei;
    public Object imsi;
    public Object appKey;
    public Object ttid;
    public Object ucsdkappkeySec;
    public Object appVersion;
    public Object appTag;
    public Object open4GDownload;
}
