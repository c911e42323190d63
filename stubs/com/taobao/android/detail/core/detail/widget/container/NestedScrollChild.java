// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.widget.container): a scrolling part of the description page.
package com.taobao.android.detail.core.detail.widget.container;

public interface NestedScrollChild {
}
