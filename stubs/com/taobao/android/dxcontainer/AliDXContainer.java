// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): the container's app-wide start; keeps the global settings for the engines made later.
package com.taobao.android.dxcontainer;

import android.content.Context;

public class AliDXContainer {
    static IDXContainerRecyclerViewInterface sRecyclerViewBuilder;

    public static void init(Context context, DXContainerGlobalInitConfig.Builder config, boolean debug) {
        sRecyclerViewBuilder = config != null ? config.recyclerViewBuilder : null;
    }
}
