/*
 * Contract for a named log processor that reports, pushes back and removes log lists, and queues
 * custom tasks.
 */
package com.taobao.taobao.message.monitor.core

import com.taobao.taobao.message.monitor.core.task.ILogTask
import com.taobao.taobao.message.monitor.model.ILog

interface ILogProcessor<ILOG : ILog> {
    fun report()
    fun pushBack(idList: List<ILOG>)
    fun addTask(task: ILogTask<ILOG>)
    fun getName(): String
    fun remove(idList: List<ILOG>)

}
