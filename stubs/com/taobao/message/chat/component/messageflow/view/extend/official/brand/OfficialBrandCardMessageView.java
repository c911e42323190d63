// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.brand): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.brand;

import android.view.View;

public class OfficialBrandCardMessageView extends View {
    public OfficialBrandCardMessageView() {
        super((android.content.Context) null);
    }
}
