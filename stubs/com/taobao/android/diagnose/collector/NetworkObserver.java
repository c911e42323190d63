// Stand-in for the Taobao SDK package com.taobao.android.diagnose.collector (com.taobao.android.diagnose.collector): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.collector;

import android.content.Context;
import com.taobao.android.dinamicx.DXResult;

public class NetworkObserver {
    public void c() {
        
    }
    public DXResult a() {
        return null;
    }
    public DXResult a(Context p0) {
        return null;
    }

    public static class NetworkStatusCallback {
        public static void c() {
            
        }
        public static void a() {
            
        }
    }

    public static class NetworkStatusListener {
        public static void a(Context p0) {
            
        }
    }
}
