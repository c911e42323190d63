// Stand-in for the DX container SDK's virtual layout (com.taobao.android.container.vlayout): one section of the list's layout; keeps how many items it lays out.
package com.taobao.android.container.vlayout;

public class LayoutHelper {
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
