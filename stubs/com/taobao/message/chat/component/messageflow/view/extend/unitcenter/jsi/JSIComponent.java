// Stand-in for the messaging SDK (com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi): a chat JS component of the unit-center cards component, registered by name in the container's class pool; the SDK's message views are not available, so it draws nothing.
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi;

import com.taobao.message.container.common.component.IComponentized;

public class JSIComponent implements IComponentized {
}
