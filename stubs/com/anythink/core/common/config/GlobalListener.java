// Stand-in for com.anythink.core.common.config.GlobalListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.config;

public interface GlobalListener {
    default void onConfigUpdate(com.anythink.core.config.SdkConfig p0) { }
    default void onSettingsUpdate(java.lang.Object p0) { }
}
