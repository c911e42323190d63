/*
 * Wraps a LinkedBlockingDeque of log tasks so the executor can append, block on take, and scan the
 * queue from either end for a task to merge into.
 */
package com.taobao.taobao.message.monitor.core

import com.taobao.taobao.message.monitor.core.task.ILogTask
import com.taobao.taobao.message.monitor.model.ILog
import java.util.concurrent.LinkedBlockingDeque

/**
 * 任务队列
 */
class LogLinkedBlockingDeque<ILOG : ILog> {

    /**
     * 任务队列
     */
    private val taskToExecute = LinkedBlockingDeque<ILogTask<ILOG>>()

    /**
     * 从队头遍历任务，action 返回 true 时停止
     */
    fun forEachUntil(action: (ILogTask<ILOG>) -> Boolean) {
        // The deque's iterator is weakly consistent, so tasks added or taken by the worker thread
        // during a scan do not make it throw.
        for (task in taskToExecute) {
            if (action(task)) {
                break
            }
        }
    }

    /**
     * 从队尾遍历任务，action 返回 true 时停止
     */
    fun forEachDescendingUntil(action: (ILogTask<ILOG>) -> Boolean) {
        for (task in taskToExecute.descendingIterator()) {
            if (action(task)) {
                break
            }
        }
    }

    /**
     * 添加任务到队列尾
     */
    fun putLast(task: ILogTask<ILOG>) {
        taskToExecute.putLast(task)
    }

    /**
     * Blocks the calling thread until a task is available.
     */
    fun take(): ILogTask<ILOG> {
        return taskToExecute.take()
    }
}
