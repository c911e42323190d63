// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.feed): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.feed;

import android.view.View;

public class OfficialFeedCardMessageView extends View {
    public OfficialFeedCardMessageView() {
        super((android.content.Context) null);
    }
}
