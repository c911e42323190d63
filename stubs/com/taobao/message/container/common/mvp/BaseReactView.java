// Stand-in for the messaging SDK (com.taobao.message.container.common.mvp): the view of a chat component.
package com.taobao.message.container.common.mvp;

public abstract class BaseReactView<S extends BaseState> {
}
