// Stand-in for the Weex UI kit (com.taobao.android.weex_uikit.ui): the mount lifecycle of a UI node; keeps the content it is mounted with.
package com.taobao.android.weex_uikit.ui;

public class UINodeLifecycle {
    private Object mountContent;

    /** Whether the node mounts a view; a node that does not say only lays out its children. */
    public UINodeType getNodeType() {
        return UINodeType.LAYOUT;
    }

    /** What the node is mounted into (a view or a drawable); none until the engine mounts it. */
    public Object getMountContent() {
        return mountContent;
    }
}
