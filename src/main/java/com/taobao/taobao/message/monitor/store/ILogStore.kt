/*
 * Declares a log store contract: batch insert, delete and update of T records, a full query, a
 * drag-parameter query and expiry cleanup, each write reporting success.
 */
package com.taobao.taobao.message.monitor.store

import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog

interface ILogStore<T : ILog, IDRAGPARAM : IDragParam> {
    fun deleteLogs(logList: List<T>): Boolean
    fun insertLogs(logList: List<T>): Boolean
    fun queryLogs(): List<T>
    fun deleteExpired(): Boolean
    fun queryByDragParam(dragParam: IDRAGPARAM): List<T>
    fun updateData(updateDatas: List<UpdateDataParam>): Boolean
}
