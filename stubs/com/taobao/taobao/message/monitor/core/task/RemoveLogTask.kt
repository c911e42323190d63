// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): forgets uploaded logs, in the cache and in the store.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.core.LogUploadMemCache
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.store.ILogStore

class RemoveLogTask<ILOG : ILog>(
    private val memCache: LogUploadMemCache<ILOG>,
    private val logStore: ILogStore<ILOG, out IDragParam>,
    private val logList: List<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor) {
    override fun execute() {
        memCache.remove(logList)
        logStore.deleteLogs(logList)
    }
}
