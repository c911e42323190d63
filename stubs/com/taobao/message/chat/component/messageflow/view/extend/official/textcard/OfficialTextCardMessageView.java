// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.textcard): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.textcard;

import android.view.View;

public class OfficialTextCardMessageView extends View {
    public OfficialTextCardMessageView() {
        super((android.content.Context) null);
    }
}
