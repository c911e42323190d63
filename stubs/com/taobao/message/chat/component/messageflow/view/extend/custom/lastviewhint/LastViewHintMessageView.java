// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.custom.lastviewhint): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.custom.lastviewhint;

import android.view.View;

public class LastViewHintMessageView extends View {
    public LastViewHintMessageView() {
        super((android.content.Context) null);
    }
}
