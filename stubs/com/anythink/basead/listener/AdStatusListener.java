// Stand-in for com.anythink.basead.listener.AdStatusListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.listener;

public interface AdStatusListener {
    default void onStart() { }
    default void onSuccess() { }
}
