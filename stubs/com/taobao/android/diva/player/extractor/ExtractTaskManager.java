// Stand-in for the Taobao SDK package com.taobao.android.diva.player.extractor (com.taobao.android.diva.player.extractor): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.extractor;

public class ExtractTaskManager {
    public static ExtractTaskManager getInstance() {
        return sInstance;
    }
    public void cancelTask(ExtractorTask p0) {
        
    }
    public void commitTask(ExtractorTask p0) {
        
    }

    private static final ExtractTaskManager sInstance = new ExtractTaskManager();
}
