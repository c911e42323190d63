// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.compat.cc): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.compat.cc;

import android.view.View;

public class OfficialCompatCCCardMessageView extends View {
    public OfficialCompatCCCardMessageView() {
        super((android.content.Context) null);
    }
}
