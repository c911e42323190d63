// Stand-in for the DinamicX container SDK's virtual layout (com.taobao.android.dxcontainer.vlayout.layout): a grid section of the list; keeps its span and item counts.
package com.taobao.android.dxcontainer.vlayout.layout;

import com.taobao.android.dxcontainer.vlayout.LayoutHelper;

public class RangeGridLayoutHelper extends LayoutHelper {
    private final int spanCount;
    private int itemCount;

    public RangeGridLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
