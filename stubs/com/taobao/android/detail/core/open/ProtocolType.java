// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): the protocols the detail page's data comes in.
package com.taobao.android.detail.core.open;

public enum ProtocolType {
    TYPE_ULTRON
}
