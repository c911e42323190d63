// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): uploads the stored logs a drag parameter selects.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.store.ILogStore
import com.taobao.taobao.message.monitor.upload.ILogUpload

class DragLogTask<ILOG : ILog, IDRAGPARAM : IDragParam>(
    private val dragParam: IDRAGPARAM,
    private val logStore: ILogStore<ILOG, IDRAGPARAM>,
    private val logUpload: ILogUpload<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor) {
    override fun execute() {
        val logs = logStore.queryByDragParam(dragParam)
        if (logs.isNotEmpty()) {
            logUpload.upload(logs)
        }
    }
}
