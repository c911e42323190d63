// Stand-in for the Taobao SDK package com.taobao.uc (com.taobao.uc): only the members the app calls; no service behind it.
package com.taobao.uc;

public class UCSoSettings {
    public static UCSoSettings getInstance() {
        return sInstance;
    }
    public void setUCCoreDebug32(String p0) {
        
    }
    public void setUCCoreDebug64(String p0) {
        
    }
    public void setUCCoreRelease32(String p0) {
        
    }
    public void setUCCoreRelease64(String p0) {
        
    }

    private static final UCSoSettings sInstance = new UCSoSettings();
}
