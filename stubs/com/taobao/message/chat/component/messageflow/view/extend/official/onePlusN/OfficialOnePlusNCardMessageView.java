// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.onePlusN): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.onePlusN;

import android.view.View;

public class OfficialOnePlusNCardMessageView extends View {
    public OfficialOnePlusNCardMessageView() {
        super((android.content.Context) null);
    }
}
