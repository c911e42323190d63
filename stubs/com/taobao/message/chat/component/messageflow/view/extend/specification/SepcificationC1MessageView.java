// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.specification): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.specification;

import android.view.View;

public class SepcificationC1MessageView extends View {
    public SepcificationC1MessageView() {
        super((android.content.Context) null);
    }
}
