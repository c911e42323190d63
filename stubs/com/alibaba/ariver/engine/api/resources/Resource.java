// Stand-in for Resource from the maker's SDK (com.alibaba.ariver.engine.api.resources): only the members the app calls.
package com.alibaba.ariver.engine.api.resources;

public class Resource {
    public Object getMimeType() {
        return null;
    }
    public Object getEncoding() {
        return null;
    }
    public Object getStream() {
        return null;
    }
}
