/*
 * An ILogStore for MonitorLog whose every operation throws RuntimeException at once. Nothing is
 * read or written to any table.
 */
package com.taobao.taobao.message.monitor.store

import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.MonitorLog

/**
 * Callers must not route MonitorLog persistence through this class. Each call fails, so any caller
 * that does not catch the exception stops there.
 */
class DaiMonitorLogStore: ILogStore<MonitorLog, IDragParam> {
    override fun deleteLogs(logList: List<MonitorLog>): Boolean {
       throw RuntimeException("not impl")
    }

    override fun insertLogs(logList: List<MonitorLog>): Boolean {
        throw RuntimeException("not impl")
    }

    override fun queryLogs(): MutableList<MonitorLog> {
        throw RuntimeException("not impl")
    }

    override fun deleteExpired(): Boolean {
        throw RuntimeException("not impl")
    }

    override fun queryByDragParam(dragParam: IDragParam): MutableList<MonitorLog> {
       throw RuntimeException("not impl")
    }

    override fun updateData(updateDatas: List<UpdateDataParam>): Boolean {
        throw RuntimeException("not impl")
    }

}
