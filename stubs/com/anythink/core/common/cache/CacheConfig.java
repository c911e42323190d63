// Stand-in for com.anythink.core.common.cache.CacheConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache;

public class CacheConfig {
    public static class CacheConfigBuilder {
        private final CacheConfig config = new CacheConfig();
        public CacheConfigBuilder setFileName(java.lang.String p0) { config.fileName = p0; return this; }
        public CacheConfigBuilder setWriteMode(int p0) { config.writeMode = p0; return this; }
        /**
         * build hands back the builder's one config, so any setter called later changes an object
         * that was already built.
         */
        public com.anythink.core.common.cache.CacheConfig build() { return config; }
        public CacheConfigBuilder setContext(java.lang.Object p0) { config.context = (android.content.Context) p0; return this; }
        /**
         * A mode that is not an Integer, such as the string "2", is stored as 0.
         */
        public CacheConfigBuilder setStorageMode(java.lang.Object p0) { config.storageMode = p0 instanceof java.lang.Integer ? (java.lang.Integer) p0 : 0; return this; }
    }
    private java.lang.String fileName;
    private android.content.Context context;
    private int writeMode;
    private int storageMode;
    public java.lang.String getFileName() { return fileName; }
    public android.content.Context getContext() { return context; }
    public int getWriteMode() { return writeMode; }
    public int getStorageMode() { return storageMode; }
}
