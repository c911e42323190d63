/*
 * Passes MonitorLog batches straight to LocalMonitorLogStorage.cacheMonitorLogs, adding no
 * filtering.
 */
package com.taobao.taobao.message.monitor.store

import com.taobao.taobao.message.monitor.model.MonitorLog

class DaiMonitorLocalMonitorLogStore: ILocalMonitorLogStore<MonitorLog> {
    override fun saveLogs(logList: MutableList<MonitorLog>) {
        LocalMonitorLogStorage.cacheMonitorLogs(logList)
    }
}
