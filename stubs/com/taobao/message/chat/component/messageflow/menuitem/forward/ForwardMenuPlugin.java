// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.menuitem.forward): only the members the app calls; no service behind it.
package com.taobao.message.chat.component.messageflow.menuitem.forward;

public class ForwardMenuPlugin {
}
