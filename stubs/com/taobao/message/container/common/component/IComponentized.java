// Stand-in for the messaging SDK (com.taobao.message.container.common.component): a component of a chat container; its name is how the container finds it.
package com.taobao.message.container.common.component;

public interface IComponentized {
    default String getName() {
        return null;
    }
}
