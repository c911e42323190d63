// Stand-in for the Taobao SDK package com.taobao.wireless.lang (com.taobao.wireless.lang): only the members the app calls; no service behind it.
package com.taobao.wireless.lang;

import com.taobao.android.dinamicx.DXResult;

public class UrlBuilder {
    public UrlBuilder() {
    }
    public UrlBuilder(String p0) {
    }

    public DXResult a(String p0, String p1) {
        return null;
    }
}
