// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.wxaction): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.wxaction;

public class WxActionSpanClickFeature {
}
