// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.normal): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.normal;

import android.view.View;

public class OfficialNormalCardMessageView extends View {
    public OfficialNormalCardMessageView() {
        super((android.content.Context) null);
    }
}
