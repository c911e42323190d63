// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.open;

import com.taobao.android.detail.datasdk.linkage.AbsDetailMessageChannel;

public class MessageChannelResult {
    public AbsDetailMessageChannel messageChannel;
    public Object containerAdapter;

    public MessageChannelResult() {
    }
    public MessageChannelResult(IContainerAdapter p0, AbsDetailMessageChannel p1) {
    }
}
