// Stand-in for com.anythink.core.common.settings.SdkSettings of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.settings;

public class SdkSettings {
    public static <R> R getInstance() { return null; }
}
