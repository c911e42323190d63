/*
 * Runs log tasks one at a time on a dedicated thread fed by a blocking deque. Callers enqueue
 * through putTask, which can fold a mergeable task into one already queued instead of appending
 * it. The thread takes tasks from the head until it gets one whose taskFlag is 2.
 */
package com.taobao.taobao.message.monitor.core

import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.MonitorLogs
import com.taobao.taobao.message.monitor.core.task.ILogTask
import com.taobao.taobao.message.monitor.model.ILog

/**
 * 任务执行队列
 */
class LogTaskExecutor<ILOG : ILog>(
    private val name: String
) {

    /**
     * 任务执行线程，取到 taskFlag 为 2 的任务时退出
     */
    private val thread: Thread = Thread {
        // Each take blocks while the queue is empty; a task with flag 2 is taken but never run,
        // and it ends the loop.
        var daemonTask: ILogTask<ILOG> = taskQueue.take()
        while (daemonTask.taskFlag != 2) {
            daemonTask.run()
            daemonTask = taskQueue.take()
        }
    }

    /**
     * 任务队列
     */
    private val taskQueue = LogLinkedBlockingDeque<ILOG>()

    /**
     * Tasks queued before this call wait in the deque; a second call throws because a Thread can
     * only be started once.
     */
    fun start() {
        this.thread.start()
    }

    fun putTask(task: ILogTask<ILOG>, mergeMode: MergeTaskMode = MergeTaskMode.NONE) {
        MonitorLogs.log("MonitorManager", this.name, "putTaskLast($task, $mergeMode)")
        var isMerged = false
        if (task is IMergeTask) {
            // The scan stops at the first queued merge task that accepts the new one; if mergeTask
            // returns false, the scan moves on to the next task.
            val action: (ILogTask<ILOG>) -> Boolean = consumeTask@{
                if (it is IMergeTask) {
                    if (it.isMerge(task)) {
                        MessageLog.i("MonitorManager", "begin mergeTask: $it.mergeTask($task)")
                        val res = it.mergeTask(task)
                        if (res) {
                            isMerged = true
                        }
                        return@consumeTask res
                    }
                }
                return@consumeTask false
            }
            when (mergeMode) {
                MergeTaskMode.NONE -> {
                }
                MergeTaskMode.MERGE_FROM_HEAD -> {
                    this.taskQueue.forEachUntil(action)
                }
                MergeTaskMode.MERGE_FROM_TAIL -> {
                    this.taskQueue.forEachDescendingUntil(action)
                }
            }
        }
        // Tasks that cannot merge, tasks put with NONE mode, and mergeable tasks no queued task
        // accepted are all appended at the tail.
        if (!isMerged) {
            this.taskQueue.putLast(task)
        }
    }
}
