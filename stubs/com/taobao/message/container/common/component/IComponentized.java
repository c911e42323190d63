// Stand-in for the messaging SDK (com.taobao.message.container.common.component): only the members the app calls; no service behind it.
package com.taobao.message.container.common.component;

public interface IComponentized {
}
