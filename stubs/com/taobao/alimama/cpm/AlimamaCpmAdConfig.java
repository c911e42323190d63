// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

public class AlimamaCpmAdConfig {
    public int screenWidth;
    public boolean enableLocalCache;
    public boolean cacheImages;
    public boolean retryFailedImages;
    public static AlimamaCpmAdConfig DEFAULT;
    public boolean updateOnInit;
    public boolean retryImageDownload;
    public boolean saveLocalCache;
    public boolean localCacheOption;
    public boolean cacheOption;
    public boolean reloadOnInvalid;
    public static AlimamaCpmAdConfig DEFAULT_CONFIG;
    public int mainImageWidth;
    public int mainImageHeight;

    /** The settings by name, for the SDK's log. */
    public java.util.Map<String, String> toMap() {
        java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
        map.put("screenWidth", String.valueOf(screenWidth));
        map.put("enableLocalCache", String.valueOf(enableLocalCache));
        map.put("cacheImages", String.valueOf(cacheImages));
        map.put("updateOnInit", String.valueOf(updateOnInit));
        map.put("mainImageWidth", String.valueOf(mainImageWidth));
        map.put("mainImageHeight", String.valueOf(mainImageHeight));
        return map;
    }
}
