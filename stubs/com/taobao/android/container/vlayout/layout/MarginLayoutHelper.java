// Stand-in for the DX container SDK's virtual layout (com.taobao.android.container.vlayout.layout): a layout section with margins and paddings; keeps what it is given.
package com.taobao.android.container.vlayout.layout;

import com.taobao.android.container.vlayout.LayoutHelper;

public class MarginLayoutHelper extends LayoutHelper {
    private int marginTop;
    private int paddingTop;

    public int getMarginTop() {
        return marginTop;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /** Sets the margins: left, top, right, bottom. */
    public void G(int left, int top, int right, int bottom) {
        this.marginTop = top;
    }

    /** Sets the paddings: left, top, right, bottom. */
    public void L(int left, int top, int right, int bottom) {
        this.paddingTop = top;
    }
}
