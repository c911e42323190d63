// Stand-in for ResourceLoadContext from the maker's SDK (com.alibaba.ariver.engine.api.extensions.resources.model): only the members the app calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    private static final com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext INSTANCE = new com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext();
    public static com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext newBuilder() {
        return INSTANCE;
    }
    public Object originUrl(String a0) {
        return null;
    }
}
