// Stand-in for the Taobao SDK package com.taobao.android.diva.player.extractor (com.taobao.android.diva.player.extractor): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.extractor;

import android.graphics.Bitmap;

public class ExtractResultWriter {
    public ExtractResultWriter() {
    }
    public ExtractResultWriter(String p0) {
    }

    public void appendFrame(Bitmap p0) {
        
    }
    public void finishWrite() {
        
    }
}
