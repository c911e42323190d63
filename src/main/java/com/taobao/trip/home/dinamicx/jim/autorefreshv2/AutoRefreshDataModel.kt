/*
 * Cache entry for one task's data, with a monotonic timestamp, an expiry duration and flags for
 * expired and consumed. update replaces the data and resets all of this state in one call.
 */
package com.taobao.trip.home.dinamicx.jim.autorefreshv2

import android.os.SystemClock

/**
 * 自刷新任务内部需要维护一份缓存数据
 */
class AutoRefreshDataModel(
    data: Any?
) {
    private var data: Any? = null

    /**
     * elapsedRealtime counts since boot and is unaffected by wall-clock changes.
     */
    private var timestamp: Long = SystemClock.elapsedRealtime()

    var expireDuration: Long = 60 * 1000 //默认1分钟
        private set

    /**
     * This flag is never derived from the timestamp; it changes only through setExpired or update.
     */
    var isExpired: Boolean = false
        private set

    /**
     * 数据是否已被页面消费（展示）；新数据到来时重置
     */
    var isConsumed: Boolean = false

    val expirationMillis: Long
        get() = expireDuration

    fun getData(): Any? = data
    fun getTimestamp(): Long = timestamp

    fun setExpired(expired: Boolean) {
        this.isExpired = expired
    }

    fun update(data: Any?, expireDurationMs: Long) {
        this.data = data
        // Refreshes the timestamp and clears both flags, so the new data starts unexpired and
        // unconsumed.
        this.timestamp = SystemClock.elapsedRealtime()
        this.isExpired = false
        this.isConsumed = false
        this.expireDuration = expireDurationMs
    }
}
