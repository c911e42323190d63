// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.dynamic): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.dynamic;

import android.view.View;

public class DynamicMessageView extends View {
    public DynamicMessageView() {
        super((android.content.Context) null);
    }
}
