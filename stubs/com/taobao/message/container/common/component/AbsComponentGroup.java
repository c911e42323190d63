// Stand-in for the messaging SDK (com.taobao.message.container.common.component): only the members the app calls; no service behind it.
package com.taobao.message.container.common.component;

public class AbsComponentGroup {
    public AbsComponentGroup getRuntimeContext() {
        return this;
    }
    public AbsComponentGroup getParam() {
        return this;
    }
    public String getString(String p0) {
        return null;
    }
}
