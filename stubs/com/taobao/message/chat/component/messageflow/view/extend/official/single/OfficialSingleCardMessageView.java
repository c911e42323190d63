// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.single): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.single;

import android.view.View;

public class OfficialSingleCardMessageView extends View {
    public OfficialSingleCardMessageView() {
        super((android.content.Context) null);
    }
}
