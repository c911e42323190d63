// Stand-in for the Taobao SDK package com.taobao.android.diva.core (com.taobao.android.diva.core): only the members the app calls; no service behind it.
package com.taobao.android.diva.core;

import com.taobao.android.diva.player.extractor.ExtractListener;

public class DivaJNIWrapper {
    public static void nativeExtractMpegFrame(String p0, int p1, int p2, int p3, ExtractListener p4) {
        
    }
}
