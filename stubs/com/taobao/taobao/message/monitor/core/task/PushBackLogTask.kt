// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): returns logs whose upload failed to the upload cache.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.core.LogUploadMemCache
import com.taobao.taobao.message.monitor.model.ILog

class PushBackLogTask<ILOG : ILog>(
    private val memCache: LogUploadMemCache<ILOG>,
    private val logList: List<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor) {
    override fun execute() {
        memCache.put(logList)
    }
}
