// Stand-in for the DX container SDK (com.taobao.android.container.life): only the members the app calls; no service behind it.
package com.taobao.android.container.life;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.container.model.DXCModel;

public class EngineLifeStateListener {
    public void beforeCreateViewHolder(ViewGroup p0, int p1, String p2, String p3, Object p4) {
        
    }
    public void afterCreateViewHolder(ViewGroup p0, int p1, String p2, String p3, Object p4) {
        
    }
    public void beforeBindViewHolder(View p0, int p1, DXCModel p2, String p3) {
        
    }
    public void afterBindViewHolder(View p0, int p1, DXCModel p2, String p3) {
        
    }
    public void onViewRecycled(View p0, DXCModel p1, String p2, String p3, Object p4) {
        
    }
}
