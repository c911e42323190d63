// Stand-in for the Phenix image loader SDK (com.taobao.phenix.loader): only the members the app calls; no service behind it.
package com.taobao.phenix.loader;

import com.taobao.phenix.entity.ResponseData;

public interface LocalSchemeHandler {
    boolean isSupported(String p0);
    ResponseData handleScheme(String p0);
}
