// Stand-in for the messaging SDK (com.taobao.message.container.common.component.support): the registry of chat-component extensions; keeps what is registered.
package com.taobao.message.container.common.component.support;

import java.util.ArrayList;
import java.util.List;

public class ComponentExtensionManager {
    private static final ComponentExtensionManager sInstance = new ComponentExtensionManager();

    private final List<Object> extensions = new ArrayList<>();

    public static ComponentExtensionManager instance() {
        return sInstance;
    }

    public synchronized void addExtension(Object extension) {
        extensions.add(extension);
    }
}
