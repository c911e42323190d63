// Stand-in for the Weex rendering engine SDK (com.taobao.weex): only the members the app calls; no service behind it.
package com.taobao.weex;

import android.content.Context;
import java.util.HashMap;

public class WXSDKInstance {
    private Context context;

    public WXSDKInstance() {
    }
    public WXSDKInstance(Context context) {
        this.context = context;
    }

    /** The context the page renders in. */
    public Context getContext() {
        return context;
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
