// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.record): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.record;

public interface BaseElement {
    String rPoint = "rPoint";
    boolean save = false;
    boolean singleSave = false;
    boolean interval = false;
    boolean ignore = false;
    boolean monitorLevel = false;
    BaseElement record = null;
    long eTime = 8;
    boolean invalid = false;
    Object nodeType = null;
    Integer code = null;

    default String getID() {
        return null;
    }
    default BaseElement get(String p0) {
        return null;
    }
}
