// Stand-in for the TLog logging SDK (com.taobao.tao.log.upload): only the members the app calls; no service behind it.
package com.taobao.tao.log.upload;

import com.taobao.android.dinamicx.DXResult;
import java.util.Map;

public class LogFileUploadManager {
    public LogFileUploadManager() {
    }
    public LogFileUploadManager(Object p0) {
    }

    public static DXResult a(LogFileUploadManager p0, boolean p1) {
        return null;
    }
    public void l(Object p0, Object p1, String p2, String p3, Map p4, FileUploadListener p5) {
        
    }
}
