// Stand-in for the messaging SDK (com.taobao.message.container.common.mvp): the base of a component's view state.
package com.taobao.message.container.common.mvp;

public class BaseState {
}
