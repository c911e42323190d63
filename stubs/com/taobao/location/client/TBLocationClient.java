// Stand-in for the Taobao SDK package com.taobao.location.client (com.taobao.location.client): only the members the app calls; no service behind it.
package com.taobao.location.client;

import android.os.Looper;
import com.taobao.location.common.TBLocationOption;

public class TBLocationClient {
    public void onLocationChanged(TBLocationOption p0, Object p1, Looper p2) {
        
    }
    public static TBLocationClient newInstance(Object p0) {
        return sInstance;
    }

    private static final TBLocationClient sInstance = new TBLocationClient();
}
