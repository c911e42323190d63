// Stand-in for ResourceLoadPoint from the maker's SDK (com.alibaba.ariver.engine.api.resources): only the members the app calls.
package com.alibaba.ariver.engine.api.resources;

public class ResourceLoadPoint {
    public com.alibaba.ariver.engine.api.resources.Resource load(com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext a0) {
        return null;
    }
    public Object node(com.alibaba.ariver.app.api.App a0) {
        return null;
    }
}
