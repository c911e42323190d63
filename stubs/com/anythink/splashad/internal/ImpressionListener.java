// Stand-in for com.anythink.splashad.internal.ImpressionListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.splashad.internal;

public interface ImpressionListener {
    default void onImpression(boolean p0) { }
    default void onDisplayed() { }
    default void onClosed() { }
    default void onClick() { }
    default void onError(java.lang.Object p0) { }
}
