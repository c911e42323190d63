// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): the app-wide container settings; keeps the default recycler view builder.
package com.taobao.android.dxcontainer;

public class DXContainerGlobalInitConfig {

    public static class Builder {
        IDXContainerRecyclerViewInterface recyclerViewBuilder;

        public Builder withRecyclerViewBuilder(IDXContainerRecyclerViewInterface builder) {
            this.recyclerViewBuilder = builder;
            return this;
        }
    }
}
