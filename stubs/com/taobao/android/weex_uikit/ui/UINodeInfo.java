// Stand-in for the Weex UI kit (com.taobao.android.weex_uikit.ui): a node's laid-out size; keeps what the layout sets.
package com.taobao.android.weex_uikit.ui;

public class UINodeInfo {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
