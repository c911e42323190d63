// Stand-in for the AV media SDK (com.taobao.taobaoavsdk.cache): only the members the app calls; no service behind it.
package com.taobao.taobaoavsdk.cache;

import android.content.Context;
import org.json.JSONObject;

public class PreDownloadManager {
    public static void preDownload(Context p0, JSONObject p1) {
        
    }
}
