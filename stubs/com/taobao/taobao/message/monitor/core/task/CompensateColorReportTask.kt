// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): marks stored logs colored after the fact and queues them for upload.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.core.LogUploadMemCache
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.store.ILogStore
import com.taobao.taobao.message.monitor.store.UpdateDataParam

class CompensateColorReportTask<ILOG : ILog>(
    private val logStore: ILogStore<ILOG, out IDragParam>,
    private val memCache: LogUploadMemCache<ILOG>,
    private val logList: List<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor) {
    override fun execute() {
        if (logList.isEmpty()) {
            return
        }
        logStore.updateData(logList.map { UpdateDataParam(it.getLogId(), "is_colored", 1) })
        memCache.put(logList)
    }
}
