// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): stores new logs and queues the colored ones for upload.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.core.IMergeTask
import com.taobao.taobao.message.monitor.core.LogUploadMemCache
import com.taobao.taobao.message.monitor.model.FullLinkLog
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.model.MonitorLog
import com.taobao.taobao.message.monitor.store.ILogStore

class RecordLogTask<ILOG : ILog>(
    private val logStore: ILogStore<ILOG, out IDragParam>,
    private val memCache: LogUploadMemCache<ILOG>,
    logList: List<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor), IMergeTask {

    private val logs = ArrayList<ILOG>(logList)

    /** Once running, the task takes no more logs. */
    private var started = false

    override fun execute() {
        val batch = synchronized(this) {
            started = true
            ArrayList(logs)
        }
        logStore.insertLogs(batch)
        // Only colored logs are uploaded, as queryLogs only reloads colored rows.
        memCache.put(batch.filter { isColored(it) })
    }

    override fun isMerge(task: IMergeTask): Boolean = task is RecordLogTask<*>

    @Suppress("UNCHECKED_CAST")
    override fun mergeTask(task: IMergeTask): Boolean = synchronized(this) {
        if (started) {
            false
        } else {
            logs.addAll((task as RecordLogTask<ILOG>).logs)
            true
        }
    }

    private fun isColored(log: ILOG): Boolean = when (log) {
        is FullLinkLog -> log.isColored
        is MonitorLog -> log.isColored
        else -> true
    }
}
