// Stand-in for the Taobao SDK package com.taobao.android.weex_framework (com.taobao.android.weex_framework): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework;

import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class MUSInstance {
    public MUSInstance getMonitorInfo() {
        return this;
    }
    /** The context the instance renders in; no Weex instance renders here, so there is none. */
    public android.content.Context getUIContext() {
        return null;
    }
    public void sendInstanceMessage(Object p0, Object p1) {
        
    }
    public View getRenderRoot() {
        return null;
    }
    public void refresh(Object p0, Object p1) {
        
    }
    public void registerRenderListener(RecyclerView.ViewHolder p0) {
        
    }
    public void render(Object p0, Object p1) {
        
    }
    public void destroy() {
        
    }
    public void updateNativeState(String p0, String p1) {
        
    }
    public int getRootHeight() {
        return 0;
    }
    public String getBundleUrl() {
        return null;
    }
    public void initWithData(byte[] p0, Uri p1) {
        
    }
}
