// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.helper (com.taobao.android.diva.ext.helper): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import java.util.List;

public class CommonDownloader {
    public CommonDownloader() {
    }
    public CommonDownloader(Context p0) {
    }

    public CommonDownloader.DownLoadResponse downloadFile(String p0) {
        return null;
    }
    public void downloadImages(List p0) {
        
    }

    public static class DownLoadResponse {
        public boolean allSucceed;
        public Object result;
    }
}
