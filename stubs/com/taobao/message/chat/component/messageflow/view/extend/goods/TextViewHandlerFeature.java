// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.goods): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.goods;

public class TextViewHandlerFeature {
}
