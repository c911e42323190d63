// Stand-in for com.anythink.basead.click.listener.ShowCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.listener;

public interface ShowCallback {
    default void onShow(long p0) { }
}
