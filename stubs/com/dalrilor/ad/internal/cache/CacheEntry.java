// Stand-in for com.dalrilor.ad.internal.cache.CacheEntry of the ad SDK (not served): one cached ad's key, request id and times, kept as set.
package com.dalrilor.ad.internal.cache;

public class CacheEntry {
    private String key;
    private String requestId;
    private long createTime;
    private long expireTime;

    public String getKey() { return key; }
    public String getRequestId() { return requestId; }
    public long getExpireTime() { return expireTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long v) { this.createTime = v; }
    public void setExpireTime(long v) { this.expireTime = v; }
    public void setRequestId(String v) { this.requestId = v; }
    public void setKey(String v) { this.key = v; }
}
