// Stand-in for the Weex rendering engine SDK (com.taobao.weex): only the members the app calls; no service behind it.
package com.taobao.weex;

import android.content.Context;
import java.util.HashMap;

public class WXSDKInstance {
    public WXSDKInstance() {
    }
    public WXSDKInstance(Context p0) {
    }

    public void destroy() {
        
    }
    public void setRenderContainer(RenderContainer p0) {
        
    }
    public void setUseSandBox(boolean p0) {
        
    }
    public void setTrackComponent(boolean p0) {
        
    }
    public void setBundleUrl(String p0) {
        
    }
    public void renderByUrl(String p0, String p1, HashMap p2, String p3, String p4) {
        
    }
}
