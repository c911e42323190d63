// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.official.textfunccard): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.official.textfunccard;

import android.view.View;

public class OfficialTextFuncCardMessageView extends View {
    public OfficialTextFuncCardMessageView() {
        super((android.content.Context) null);
    }
}
