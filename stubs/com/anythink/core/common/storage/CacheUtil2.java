// Stand-in for com.anythink.core.common.storage.CacheUtil2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.storage;

public class CacheUtil2 {
    private static final CacheUtil2 INSTANCE = new CacheUtil2();
    public static CacheUtil2 getInstance() { return INSTANCE; }
    /** The key-value file of the given name, through the SDK cache factory. */
    public com.anythink.core.common.cache.CacheStore getStore(android.content.Context context, java.lang.String fileName) {
        com.anythink.core.common.cache.CacheConfig.CacheConfigBuilder builder = new com.anythink.core.common.cache.CacheConfig.CacheConfigBuilder();
        builder.setContext(context);
        builder.setFileName(fileName);
        return com.anythink.core.common.cache.CacheFactory.create(builder.build());
    }
}
