// Stand-in for the TLog logging SDK (com.taobao.tao.log.upload): only the members the app calls; no service behind it.
package com.taobao.tao.log.upload;

public class FileUploadListener {
    public void onError(String p0, String p1, String p2) {
        
    }
    public void onSucessed(String p0, String p1) {
        
    }
}
