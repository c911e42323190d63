/*
 * Passes FullLinkLog batches straight to LocalMonitorLogStorage.cacheFullLinkLogs, adding no
 * filtering.
 */
package com.taobao.taobao.message.monitor.store

import com.taobao.taobao.message.monitor.model.FullLinkLog

class FullLinkLocalMonitorLogStore: ILocalMonitorLogStore<FullLinkLog> {
    override fun saveLogs(logList: MutableList<FullLinkLog>) {
        LocalMonitorLogStorage.cacheFullLinkLogs(logList)
    }
}
