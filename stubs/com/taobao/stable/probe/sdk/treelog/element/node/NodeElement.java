// Stand-in for the stability probe SDK (com.taobao.stable.probe.sdk.treelog.element.node): only the members the app calls; no service behind it.
package com.taobao.stable.probe.sdk.treelog.element.node;

public interface NodeElement {

    default Object getRootPoint() {
        return null;
    }
    default String getPrevPoint() {
        return null;
    }
    default String getDescribe() {
        return null;
    }
    default Object getExt() {
        return null;
    }
    default String getBranchPoint() {
        return null;
    }
    default boolean getNodeType() {
        return false;
    }
    default Object getSubRootPoint() {
        return null;
    }
    default void setPrevPoint(Object p0) {
        
    }
}
