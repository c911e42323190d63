/*
 * Saves error monitor logs by adding them to the shared, size-bounded in-memory error list in
 * LocalMonitorLogStorage.
 */
package com.taobao.taobao.message.monitor.store

import com.taobao.taobao.message.monitor.model.MonitorLog

class MonitorErrorLocalMonitorLogStore: ILocalMonitorLogStore<MonitorLog> {
    override fun saveLogs(logList: MutableList<MonitorLog>) {
        LocalMonitorLogStorage.cacheErrorLogs(logList)
    }
}
