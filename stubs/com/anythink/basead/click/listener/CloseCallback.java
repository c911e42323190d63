// Stand-in for com.anythink.basead.click.listener.CloseCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.listener;

public interface CloseCallback {
    default void onClose(boolean p0) { }
}
