// Stand-in for com.meishu.sdk.core.PlatformRegistry of the Meishu ad SDK (not served): the named ad platforms the SDK loads. None is loaded here, so every entry holds no platform.
package com.meishu.sdk.core;

public class PlatformRegistry {
    public static class Entry {
        public PlatformProviderBase getPlatform() { return null; }
    }

    public static Entry get(String name) { return new Entry(); }
}
