// Stand-in for the file cache SDK (com.taobao.alivfssdk.fresco.cache.common): a key of two parts, such as a url and an image width; keeps both.
package com.taobao.alivfssdk.fresco.cache.common;

public class PairCacheKey implements CacheKey {
    public final String a;
    public final String b;

    public PairCacheKey(String first, String second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public String toString() {
        return a + "_" + b;
    }
}
