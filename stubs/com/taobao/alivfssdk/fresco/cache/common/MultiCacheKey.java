// Stand-in for the Taobao SDK package com.taobao.alivfssdk.fresco.cache.common (com.taobao.alivfssdk.fresco.cache.common): only the members the app calls; no service behind it.
package com.taobao.alivfssdk.fresco.cache.common;

public class MultiCacheKey {
}
