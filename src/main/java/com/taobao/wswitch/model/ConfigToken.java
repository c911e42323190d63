/*
 * Caches a token together with its cacheTime and the local time it was stored. No expiry logic
 * lives here; callers read both times to decide.
 */
package com.taobao.wswitch.model;

/**
 * 根据appver从服务器拿回来的ConfigToken，为System做缓存使用。
 * 
 */
public class ConfigToken {
    private String token;
    private long   cacheTime;
    private long   lastUpdateTime; // 本地更新矫正时间lastUpdateTime

    /**
     * Leaves token null and both times at 0.
     */
    public ConfigToken() {

    }

    /**
     * 
     * @param token
     * @param cacheTime ，只用来计算，该token缓存是否过期。
     */
    public ConfigToken(String token, long cacheTime) {
        this.token = token;
        this.cacheTime = cacheTime;
        // Stamped with the local clock in epoch milliseconds at creation.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getToken() {
        return token;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ConfigToken [token=").append(token).append(", cacheTime=")
            .append(cacheTime).append(", lastUpdateTime=").append(lastUpdateTime).append("]").toString();
    }
}
