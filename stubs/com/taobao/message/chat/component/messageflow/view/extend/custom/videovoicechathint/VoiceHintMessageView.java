// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.custom.videovoicechathint): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.custom.videovoicechathint;

import android.view.View;

public class VoiceHintMessageView extends View {
    public VoiceHintMessageView() {
        super((android.content.Context) null);
    }
}
