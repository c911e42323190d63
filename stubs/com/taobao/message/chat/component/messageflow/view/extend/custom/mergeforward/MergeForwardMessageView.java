// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward;

import android.view.View;

public class MergeForwardMessageView extends View {
    public MergeForwardMessageView() {
        super((android.content.Context) null);
    }
}
