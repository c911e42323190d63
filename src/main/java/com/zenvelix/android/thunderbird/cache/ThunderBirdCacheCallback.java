package com.zenvelix.android.thunderbird.cache;

/**
 * A client's callback for the cache: onNotified is told when data for a key arrives.
 */
public abstract class ThunderBirdCacheCallback extends IThunderBirdCallback.Stub {
    @Override
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
    }
}
