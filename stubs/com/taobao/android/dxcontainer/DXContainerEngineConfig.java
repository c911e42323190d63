// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

public class DXContainerEngineConfig {

    public static class Builder {
        public Builder() {
        }
        public Builder(String p0) {
        }

        public DXContainerEngineConfig build() {
            return null;
        }
        public int withEnableDXCRootView(boolean p0) {
            return 0;
        }
        public int withRecyclerViewBuilder(IDXContainerRecyclerViewInterface p0) {
            return 0;
        }
    }
}
