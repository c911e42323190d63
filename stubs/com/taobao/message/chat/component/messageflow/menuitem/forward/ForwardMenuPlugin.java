// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.menuitem.forward): the chat's "forward" long-press menu item.
package com.taobao.message.chat.component.messageflow.menuitem.forward;

import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;

public class ForwardMenuPlugin extends AbsMessageMenuPlugin {
}
