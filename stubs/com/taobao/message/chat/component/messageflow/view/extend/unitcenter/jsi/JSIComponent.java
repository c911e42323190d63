// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi;

public class JSIComponent {
}
