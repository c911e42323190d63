// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): the settings a container engine is built with; keeps the biz type and the recycler view builder.
package com.taobao.android.dxcontainer;

/**
 * Holds the biz type and recycler view builder a container engine is made with; build() drops the
 * root-view flag and load-more texts set on the Builder, which in the library's config reach the
 * engine.
 */
public class DXContainerEngineConfig {
    private final String bizType;
    private final IDXContainerRecyclerViewInterface recyclerViewBuilder;

    private DXContainerEngineConfig(Builder builder) {
        this.bizType = builder.bizType;
        this.recyclerViewBuilder = builder.recyclerViewBuilder;
    }

    public String getBizType() {
        return bizType;
    }

    public IDXContainerRecyclerViewInterface getRecyclerViewBuilder() {
        return recyclerViewBuilder;
    }

    public static class Builder {
        private String bizType;
        private boolean enableDXCRootView;
        private IDXContainerRecyclerViewInterface recyclerViewBuilder;
        private Object loadMoreStateText;

        public Builder() {
        }

        public Builder(String bizType) {
            this.bizType = bizType;
        }

        public DXContainerEngineConfig build() {
            return new DXContainerEngineConfig(this);
        }

        public Builder withEnableDXCRootView(boolean enable) {
            this.enableDXCRootView = enable;
            return this;
        }

        public Builder withRecyclerViewBuilder(IDXContainerRecyclerViewInterface builder) {
            this.recyclerViewBuilder = builder;
            return this;
        }

        /** The texts the load-more footer shows. */
        public Builder withIDXCLoadMoreStateText(Object stateText) {
            this.loadMoreStateText = stateText;
            return this;
        }
    }
}
