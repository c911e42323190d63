// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.compat.def): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.compat.def;

import android.view.View;

public class OfficialCompatDefCardMessageView extends View {
    public OfficialCompatDefCardMessageView() {
        super((android.content.Context) null);
    }
}
