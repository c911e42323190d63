// Stand-in for the Taobao SDK package com.taobao.dai.adapter (com.taobao.dai.adapter): only the members the app calls; no service behind it.
package com.taobao.dai.adapter;

import android.content.Context;

public class MRTTaobaoAdapter {
    public static void startMNNRuntime(Context p0, String p1) {
        
    }
}
