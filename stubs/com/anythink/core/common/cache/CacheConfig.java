// Stand-in for com.anythink.core.common.cache.CacheConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache;

public class CacheConfig {
    public static class CacheConfigBuilder {
        public <R> R setFileName(java.lang.String p0) { return null; }
        public <R> R setWriteMode(int p0) { return null; }
        public com.anythink.core.common.cache.CacheConfig build() { return null; }
        public <R> R setContext(java.lang.Object p0) { return null; }
        public <R> R setStorageMode(java.lang.Object p0) { return null; }
    }
    public java.lang.String getFileName() { return null; }
    public android.content.Context getContext() { return null; }
    public int getWriteMode() { return 0; }
    public int getStorageMode() { return 0; }
}
