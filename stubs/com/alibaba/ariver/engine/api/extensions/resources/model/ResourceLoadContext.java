// Stand-in for ResourceLoadContext from the maker's SDK (com.alibaba.ariver.engine.api.extensions.resources.model): only the members the app calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    public static Object newBuilder() {
        return null;
    }
}
