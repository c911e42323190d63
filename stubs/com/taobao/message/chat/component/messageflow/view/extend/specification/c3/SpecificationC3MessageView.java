// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.specification.c3): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.specification.c3;

import android.view.View;

public class SpecificationC3MessageView extends View {
    public SpecificationC3MessageView() {
        super((android.content.Context) null);
    }
}
