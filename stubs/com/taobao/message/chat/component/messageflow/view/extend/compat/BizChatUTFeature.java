// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.compat): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.compat;

public class BizChatUTFeature {
}
