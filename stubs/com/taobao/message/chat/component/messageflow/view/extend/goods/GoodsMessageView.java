// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.goods): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.goods;

import android.view.View;

public class GoodsMessageView extends View {
    public GoodsMessageView() {
        super((android.content.Context) null);
    }
}
