// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): keeps logs in the in-memory local monitor store.
package com.taobao.taobao.message.monitor.core.task

import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.store.ILocalMonitorLogStore

class RecordForLocalMonitorLogTask<ILOG : ILog>(
    logProcessor: ILogProcessor<ILOG>,
    private val logList: List<ILOG>,
    private val localMonitorLogStore: ILocalMonitorLogStore<ILOG>
) : ILogTask<ILOG>(logProcessor) {
    override fun execute() {
        localMonitorLogStore.saveLogs(logList.toMutableList())
    }
}
