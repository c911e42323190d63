// Stand-in for the live-room SDK (com.taobao.taolive.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.utils;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;

public class ResourceManager {
    public static ResourceManager getInstance() {
        return sInstance;
    }
    public Object getDrawables(String p0, Object p1) {
        return null;
    }

    private static final ResourceManager sInstance = new ResourceManager();

    public static class IGetDrawablesListener {
        public void onGetFail() {
            
        }
        public void onGetSuccess(ArrayList<Drawable> p0) {
            
        }
    }
}
