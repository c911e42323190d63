// Stand-in for the messaging SDK (com.taobao.message.datasdk.facade.message.param): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.facade.message.param;

import java.util.Map;

public class TextParam {
    public TextParam() {
    }
    public TextParam(String p0) {
    }

    public Map getLocalExt() {
        return null;
    }
    public Map getExt() {
        return null;
    }
    public Object getText() {
        return null;
    }
    public Object getAtIds() {
        return null;
    }
    public Object getQuote() {
        return null;
    }
}
