// Stand-in for ResourceLoadContext from the maker's SDK (com.alibaba.ariver.engine.api.extensions.resources.model): only the members the app calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    public static com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext newBuilder() {
        return new com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext();
    }
    public Object originUrl(String a0) {
        return null;
    }
}
