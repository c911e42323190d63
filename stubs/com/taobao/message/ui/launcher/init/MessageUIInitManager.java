// Stand-in for the messaging SDK (com.taobao.message.ui.launcher.init): only the members the app calls; no service behind it.
package com.taobao.message.ui.launcher.init;

public class MessageUIInitManager {
    public static MessageUIInitManager getInstance() {
        return sInstance;
    }
    public void injectDependency(UIConfig config) {
        this.uiConfig = config;
    }
    private UIConfig uiConfig;

    private static final MessageUIInitManager sInstance = new MessageUIInitManager();
}
