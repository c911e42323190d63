// Stand-in for com.meishu.sdk.core.loader.InteractionListener of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    default void onAdClicked() { }
    default void onAdClosed() { }
    default void onAdExposure() { }
}
