// Stand-in for the messaging SDK (com.taobao.message.container.dynamic.component): only the members the app calls; no service behind it.
package com.taobao.message.container.dynamic.component;

public class ExportComponentService {
    public Class getClassByName(String p0) {
        return null;
    }
}
