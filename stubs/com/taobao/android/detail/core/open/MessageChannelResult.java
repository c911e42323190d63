// Stand-in for the item-detail SDK (com.taobao.android.detail.core.open): a message channel found in a container, with that container's adapter.
package com.taobao.android.detail.core.open;

import com.taobao.android.detail.datasdk.linkage.AbsDetailMessageChannel;

public class MessageChannelResult {
    public AbsDetailMessageChannel messageChannel;
    public IContainerAdapter containerAdapter;

    public MessageChannelResult() {
    }

    public MessageChannelResult(IContainerAdapter containerAdapter, AbsDetailMessageChannel messageChannel) {
        this.containerAdapter = containerAdapter;
        this.messageChannel = messageChannel;
    }
}
