// Stand-in for ResourceLoadContext from the maker's SDK (com.alibaba.ariver.engine.api.extensions.resources.model): only the members the app calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

/** What a resource load asks for: the address it started from. */
public class ResourceLoadContext {
    public final String originUrl;

    private ResourceLoadContext(String originUrl) {
        this.originUrl = originUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String originUrl;

        public Builder originUrl(String url) {
            this.originUrl = url;
            return this;
        }

        public ResourceLoadContext build() {
            return new ResourceLoadContext(originUrl);
        }
    }
}
