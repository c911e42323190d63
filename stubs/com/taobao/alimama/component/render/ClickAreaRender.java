// Stand-in for the Alimama ad SDK (com.taobao.alimama.component.render): only the members the app calls; no service behind it.
package com.taobao.alimama.component.render;

import android.content.Context;

public class ClickAreaRender {
    public void init(int p0, Context p1, String p2, Object p3, String p4, String p5) {
        
    }
    public void setFrame(int p0, int p1, int p2, int p3) {
        
    }
    public void renderArea(int p0, String p1, AbsComponentRender.OnRenderListener p2) {
        
    }
    public Object setOnClickSeedListener(Object p0) {
        return null;
    }

    public static class OnClickSeedListener {
        public void onClick() {
            
        }
    }
}
