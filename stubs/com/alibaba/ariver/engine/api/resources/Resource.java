// Stand-in for Resource from the maker's SDK (com.alibaba.ariver.engine.api.resources): only the members the app calls.
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

/** A loaded resource: its type, its text encoding and its bytes. */
public interface Resource {
    String getMimeType();

    String getEncoding();

    InputStream getStream();
}
