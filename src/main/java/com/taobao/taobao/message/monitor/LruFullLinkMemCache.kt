/*
 * Groups full-link log entries by their tcid in a 40-entry LRU cache, appending each new log to
 * the list for its id and returning that list. A second 20-entry LRU cache maps each id to a
 * ReentrantLock so appends for one id run one at a time. A missing lock is created under a shared
 * monitor and checked again there, so two threads racing on a new id end up with the same lock.
 */
package com.taobao.taobao.message.monitor

import android.util.Log
import android.util.LruCache
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.FullLinkLog
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 全链路缓存日志
 */
class LruFullLinkMemCache {
    //加一层缓存做{分布式ID}与lock的映射，防止线程间竞争
    private val lockCache = LruCache<String, Lock>(20)
    private val linkLogCache = LruCache<String, MutableList<FullLinkLog>>(40)

    fun cacheLog(log: FullLinkLog): MutableList<FullLinkLog> {
        val tId = log.tcid
        var lock: Lock? = lockCache[tId]
        if (lock == null) {

            synchronized(TimeDelayCalculate::javaClass) {
                lock = lockCache[tId]
                if (lock == null) {
                    lock = ReentrantLock()
                    lockCache.put(tId, lock)
                }
            }
        }
        try {
            val ret:MutableList<FullLinkLog> ?
            lock!!.lock()
            ret = linkLogCache[log.tcid]
                ?:mutableListOf<FullLinkLog>().also {
                    linkLogCache.put(log.tcid, it)
                }
            ret.add(log)
            return ret
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        } finally {
            lock!!.unlock()
        }
        // Reached only when the locked section throws; returns a one-item list holding just this
        // log, which is not cached.
        return listOf<FullLinkLog>(log).toMutableList()
    }
}
