// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.advertising): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.advertising;

import android.view.View;

public class OfficialAdCardMessageView extends View {
    public OfficialAdCardMessageView() {
        super((android.content.Context) null);
    }
}
