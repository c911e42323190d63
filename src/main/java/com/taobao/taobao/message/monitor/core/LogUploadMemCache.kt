/*
 * Holds pending logs keyed by log id, up to 10000 entries; dump takes out a batch for upload and
 * removes it from the map.
 */
package com.taobao.taobao.message.monitor.core

import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.ILog

/**
 * 日志上报缓存
 */
class LogUploadMemCache<ILOG : ILog> {
    private val cache = HashMap<String, ILOG>()

    /**
     * Order follows HashMap iteration, not insertion; dump(0) returns an empty list, and a
     * negative count throws.
     */
    fun dump(count: Int): List<ILOG> {
        if (count < 0) {
            throw RuntimeException("size = $count must >0!!!!")
        }

        val list = ArrayList<ILOG>()
        if (this.cache.isEmpty()) {
            return list
        }
        var dumped = 0
        for (v in this.cache.values) {
            if (dumped < count) {
                dumped++
                list.add(v)
                continue
            }
            break
        }
        remove(list)
        MessageLog.i("MonitorManager", "dump count >> $dumped")
        return list
    }

    fun put(logs: List<ILOG>) {
        for (monitorLog in logs) {
            // Once 10000 entries are held, each remaining log is dropped with an error, even one
            // whose id is already cached; below the limit a repeated id overwrites the old entry.
            if (cache.size >= 10000) {
                MessageLog.e("MonitorManager", "logMemCache reach MAX!!!!!")
                continue
            }
            cache[monitorLog.getLogId()] = monitorLog
        }
    }

    fun remove(logs: List<ILOG>) {
        for (log in logs) {
            val removedLog = this.cache.remove(log.getLogId())
        }
    }

    fun size(): Int {
        return this.cache.size
    }
}
