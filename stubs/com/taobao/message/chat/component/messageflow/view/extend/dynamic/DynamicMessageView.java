// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.dynamic): a chat message-flow item component, registered by name in the container's class pool; the SDK's message views are not available, so it draws nothing.
package com.taobao.message.chat.component.messageflow.view.extend.dynamic;

import com.taobao.message.container.common.component.IComponentized;

public class DynamicMessageView implements IComponentized {
}
