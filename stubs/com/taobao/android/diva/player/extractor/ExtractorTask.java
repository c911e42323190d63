// Stand-in for the Taobao SDK package com.taobao.android.diva.player.extractor (com.taobao.android.diva.player.extractor): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.extractor;

import java.io.File;

public class ExtractorTask {
    public ExtractorTask() {
    }
    public ExtractorTask(File p0, File p1) {
    }

    public void addListener(Object p0) {
        
    }
}
