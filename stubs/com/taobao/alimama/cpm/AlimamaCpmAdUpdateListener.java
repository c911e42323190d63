// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

import java.util.Map;

public class AlimamaCpmAdUpdateListener {
    public void onUpdateFailed(String p0, String p1) {
        
    }
    public void onUpdateFinished(Map p0) {
        
    }
    public void onUpdateFinished(Map p0, boolean p1) {
        
    }
}
