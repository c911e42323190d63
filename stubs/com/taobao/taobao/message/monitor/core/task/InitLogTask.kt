// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): drops expired logs and loads the stored ones for upload.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.core.LogUploadMemCache
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.store.ILogStore

class InitLogTask<ILOG : ILog>(
    private val logStore: ILogStore<ILOG, out IDragParam>,
    private val memCache: LogUploadMemCache<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor) {
    override fun execute() {
        logStore.deleteExpired()
        memCache.put(logStore.queryLogs())
    }
}
