// Stand-in for the Phenix image loader SDK (com.taobao.phenix.loader): opens an image of a local scheme for the loader.
package com.taobao.phenix.loader;

import com.taobao.phenix.entity.ResponseData;

import java.io.IOException;

public interface LocalSchemeHandler {
    boolean isSupported(String p0);
    ResponseData handleScheme(String p0) throws IOException;
}
