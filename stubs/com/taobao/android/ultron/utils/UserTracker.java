// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.utils;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import java.util.Map;

public class UserTracker {
    public static void commitUserTracker(String p0, String p1, String p2, Map p3) {
        
    }
    public void trackFragmentCreate(Fragment p0, Fragment p1) {
        
    }
    public boolean setKeyInNextPageIntent(String p0, String p1) {
        return false;
    }
    public void trackTabEnter(String p0, String p1) {
        
    }
    public void invoke(Object p0, String p1, Bundle p2) {
        
    }
    public UserTracker getTracker() {
        return this;
    }
    public UserTracker getSpmInfo() {
        return this;
    }
}
