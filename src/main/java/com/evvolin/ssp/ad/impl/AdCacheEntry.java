/*
 * Holds one cached ad response with its size, URLs and render and report flags; each new entry
 * starts unrendered and unreported.
 */
package com.evvolin.ssp.ad.impl;

import com.evvolin.ssp.ad.core.model.response.AdResponse;

public class AdCacheEntry {
    // 响应信息
    public AdResponse response;
    public long loadTime;
    public long expireTime;
    public String adId;
    // 尺寸信息
    public int width;
    public int height;
    public String imageUrl;
    public String landingUrl;
    public String clickUrl;
    public boolean rendered;
    public boolean reported;

    public AdCacheEntry() {
        // Expiry is in epoch seconds, not milliseconds, and width and height of -1 mean the size
        // is unknown; an entry created at 1,000,000 s expires at 1,003,600 s.
        this.expireTime = System.currentTimeMillis() / 1000 + 3600; // 默认1小时
        this.rendered = false;
        this.width = -1;
        this.height = -1;
        this.reported = false;
    }
}
