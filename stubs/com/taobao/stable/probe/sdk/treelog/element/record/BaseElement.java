// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.record;

public interface BaseElement {

    default String getID() {
        return null;
    }
    default BaseElement get(String p0) {
        return null;
    }
}
