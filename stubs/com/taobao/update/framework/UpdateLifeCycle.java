// Stand-in for the update SDK (com.taobao.update.framework): only the members the app calls; no service behind it.
package com.taobao.update.framework;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.cmd.PatchListener;

public class UpdateLifeCycle {
    public void onDataReceived(boolean p0, JSONObject p1, String p2) {
        
    }
    public void onPatchListener(Object p0) {
        
    }
    public void onFinish() {
        
    }
    public void onPatchListener(PatchListener p0) {
        
    }
}
