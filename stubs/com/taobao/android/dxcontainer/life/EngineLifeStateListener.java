// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer.life): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer.life;

import android.view.View;
import android.view.ViewGroup;
import com.taobao.android.dxcontainer.DXContainerModel;

public interface EngineLifeStateListener {
    void beforeCreateViewHolder(ViewGroup p0, int p1, String p2, String p3, Object p4);
    void afterCreateViewHolder(ViewGroup p0, int p1, String p2, String p3, Object p4);
    void beforeBindViewHolder(View p0, int p1, DXContainerModel p2, String p3);
    void afterBindViewHolder(View p0, int p1, DXContainerModel p2, String p3);
    void onViewRecycled(View p0, DXContainerModel p1, String p2, String p3, Object p4);
}
