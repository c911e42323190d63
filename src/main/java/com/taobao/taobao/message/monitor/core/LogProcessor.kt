/*
 * Turns public log calls into tasks on one worker queue, so all store, cache and upload work for a
 * processor runs in order on a single thread. Each entry point first runs ensureStarted, which
 * starts the executor and queues an InitLogTask ahead of every task those calls add. The tasks
 * share this processor's log store, upload channel and memory cache, and get the processor itself
 * as a back-reference. Report requests merge from the tail and record requests merge from the head
 * into a queued task that accepts them, instead of adding a new one.
 */
package com.taobao.taobao.message.monitor.core

import android.util.Log
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.core.task.CompensateColorReportTask
import com.taobao.taobao.message.monitor.core.task.DragLogTask
import com.taobao.taobao.message.monitor.core.task.ILogTask
import com.taobao.taobao.message.monitor.core.task.InitLogTask
import com.taobao.taobao.message.monitor.core.task.PushBackLogTask
import com.taobao.taobao.message.monitor.core.task.RecordForLocalMonitorLogTask
import com.taobao.taobao.message.monitor.core.task.RecordLogTask
import com.taobao.taobao.message.monitor.core.task.RemoveLogTask
import com.taobao.taobao.message.monitor.core.task.ReportLogTask
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.store.ILocalMonitorLogStore
import com.taobao.taobao.message.monitor.store.ILogStore
import com.taobao.taobao.message.monitor.upload.ILogUpload
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 日志处理
 */
class LogProcessor<ILOG : ILog, IDRAGPARAM : IDragParam>(
    private val name: String,
    private val logStore: ILogStore<ILOG, IDRAGPARAM>,
    private val localMonitorLogStore: ILocalMonitorLogStore<ILOG>,
    private val logUpload: ILogUpload<ILOG>
) : ILogProcessor<ILOG> {

    /**
     * 任务执行队列
     */
    private val taskExecutor = LogTaskExecutor<ILOG>(name)

    /**
     * 上报内存缓存
     */
    private val memCache = LogUploadMemCache<ILOG>()

    /**
     * 是否执行过[LogProcessor.ensureStarted]
     */
    private var started = AtomicBoolean(false)

    /**
     * Synchronized together with the flag so concurrent first calls start the thread only once;
     * calling Thread.start on a thread that is already started would throw.
     */
    @Synchronized
    private fun ensureStarted() {
        if (this.started.get()) {
            return
        }
        // Init is queued right after start and before the flag is set, so every task queued by a
        // later caller lands behind it.
        this.taskExecutor.start()
        this.taskExecutor.putTask(
            InitLogTask(
                this.logStore,
                this.memCache,
                this
            )
        )
        this.started.set(true)
    }

    /**
     * A report request made while another report is still queued can fold into the nearest one
     * from the tail, if that task accepts it, so bursts of report calls do not pile up.
     */
    override fun report() {
        ensureStarted()
        this.taskExecutor.putTask(
            ReportLogTask(
                this.memCache,
                this.logUpload,
                this
            ),
            MergeTaskMode.MERGE_FROM_TAIL
        )
    }

    override fun pushBack(idList: List<ILOG>) {
        ensureStarted()
        this.taskExecutor.putTask(
            PushBackLogTask(
                this.memCache,
                idList,
                this
            )
        )
    }

    override fun addTask(task: ILogTask<ILOG>) {
        ensureStarted()
        this.taskExecutor.putTask(task)
    }

    override fun getName(): String {
        return this.name
    }

    /**
     * 补偿色板日志
     */
    fun compensateColorReport(logList: List<ILOG>) {
        MessageLog.i("MonitorManager", "compensateColorReport")
        ensureStarted()
        this.taskExecutor.putTask(
            CompensateColorReportTask(
                this.logStore,
                this.memCache,
                logList,
                this
            ))
    }

    /**
     * 拖拽日志
     */
    fun dragLog(dragParam: IDRAGPARAM) {
        ensureStarted()
        this.taskExecutor.putTask(
            DragLogTask(
                dragParam,
                this.logStore,
                this.logUpload,
                this
            ))
    }

    /**
     * 录入日志
     *
     * 1. 判断是否为空
     */
    fun recordLogs(logList: List<ILOG>) {
        // This entry point catches exceptions itself, so a failure is logged to MessageLog and
        // does not reach the caller.
        try {
            // An empty list returns before ensureStarted, so it neither starts the thread nor
            // queues anything.
            if (logList.isEmpty()) {
                return
            }

            ensureStarted()
            // Record tasks merge from the head, so new logs may be folded into the oldest queued
            // task that accepts them.
            this.taskExecutor.putTask(
                RecordLogTask(
                    this.logStore,
                    this.memCache,
                    logList,
                    this
                ),
                MergeTaskMode.MERGE_FROM_HEAD
            )

            // The report is queued after the record task, so it normally runs behind it; it runs
            // earlier only if it merges into a report already queued ahead.
            if (logList.any { it.needReportImmediately() }) {
                this.report()
            }
        } catch (ex: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(ex))
        }
    }

    /**
     * 录入内存中日志用于本地监控
     */
    fun recordForLocalMonitor(logList: List<ILOG>) {
        MessageLog.i("MonitorManager", "recordForLocalMonitor")
        ensureStarted()
        this.taskExecutor.putTask(
            RecordForLocalMonitorLogTask(
                this,
                logList,
                localMonitorLogStore
            ))
    }

    /**
     * Removal goes through the queue like every other operation, so it takes effect only after the
     * tasks queued before it have run.
     */
    override fun remove(idList: List<ILOG>) {
        ensureStarted()
        this.taskExecutor.putTask(
            RemoveLogTask(
                this.memCache,
                this.logStore,
                idList,
                this
            ))
    }
}
