// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.template): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.template;

import android.view.View;

public class TemplateMessageView extends View {
    public TemplateMessageView() {
        super((android.content.Context) null);
    }
}
