// Stand-in for the messaging SDK (com.taobao.message.container.common.custom.protocol): only the members the app calls; no service behind it.
package com.taobao.message.container.common.custom.protocol;

public class OpenContext {
    public OpenContext getParam() {
        return this;
    }
    public String getString(String p0) {
        return null;
    }
}
