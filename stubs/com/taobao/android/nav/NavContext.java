// Stand-in for the Nav router SDK (com.taobao.android.nav): only the members the app calls; no service behind it.
package com.taobao.android.nav;

import android.content.Context;

public class NavContext {
    public Context getContext() {
        return null;
    }
    public void setSkipJump(boolean p0, String p1) {
        
    }
    public void setSkipFollowProcessors(boolean p0, String p1) {
        
    }
}
