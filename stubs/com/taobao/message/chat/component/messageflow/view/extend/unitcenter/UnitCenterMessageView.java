// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.unitcenter): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter;

import android.view.View;

public class UnitCenterMessageView extends View {
    public UnitCenterMessageView() {
        super((android.content.Context) null);
    }
}
