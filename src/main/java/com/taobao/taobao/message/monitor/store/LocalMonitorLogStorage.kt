/*
 * Holds monitor, error and full-link logs in memory with bounded sizes. Monitor and error logs
 * each keep their newest 200 entries. Full-link logs are grouped into per-key lists of 200, inside
 * an LRU cache that keeps 20 keys.
 */
package com.taobao.taobao.message.monitor.store

import android.util.LruCache

import com.taobao.taobao.message.monitor.model.FullLinkLog
import com.taobao.taobao.message.monitor.model.MonitorLog

internal object LocalMonitorLogStorage {
    //maxsize = 20
    private val fullLinkCache: LruCache<FullLinkCacheKey, LruLinkedList<FullLinkLog>> = LruCache(20)

    //maxsize = 200
    private val monitorLogs: LruLinkedList<MonitorLog> = LruLinkedList(200)

    private val errorLogs: LruLinkedList<MonitorLog> = LruLinkedList(200)

    fun cacheMonitorLogs(logList: List<MonitorLog>) {
        for (log in logList) {
            monitorLogs.add(log)
        }
    }

    fun cacheFullLinkLogs(logList: List<FullLinkLog>) {
        for (log in logList) {
            val key = FullLinkCacheKey(log.typeId, log.userId, log.tctp, log.stctp)
            // A key that is missing from the cache, or was evicted from it, gets a fresh list.
            // That list is put into the cache before the log is added, so later logs with the same
            // key join it.
            val list = fullLinkCache[key] ?: LruLinkedList<FullLinkLog>(200).apply {
                fullLinkCache.put(key, this)
            }
            list.add(log)
        }
    }

    fun cacheErrorLogs(logList: List<MonitorLog>) {
        for (log in logList) {
            errorLogs.add(log)
        }
    }
}
