// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.unitcenter): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter;

import android.view.View;

public class DynamicXMessageView extends View {
    public DynamicXMessageView() {
        super((android.content.Context) null);
    }
}
