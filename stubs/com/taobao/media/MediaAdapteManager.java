// Stand-in for the Taobao SDK package com.taobao.media (com.taobao.media): only the members the app calls; no service behind it.
package com.taobao.media;

public class MediaAdapteManager {
    public static Object mConfigAdapter;
}
