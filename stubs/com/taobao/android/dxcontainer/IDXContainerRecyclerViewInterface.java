// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public interface IDXContainerRecyclerViewInterface {
    RecyclerView newRecyclerView(Context p0, DXContainerRecyclerViewOption p1);
    boolean setRecyclerViewAttr(RecyclerView p0, DXContainerRecyclerViewOption p1);
}
