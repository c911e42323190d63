// Stand-in for the Weex UI kit (com.taobao.android.weex_uikit.ui): whether a node mounts a view or only lays out its children.
package com.taobao.android.weex_uikit.ui;

public enum UINodeType {
    VIEW,
    LAYOUT
}
