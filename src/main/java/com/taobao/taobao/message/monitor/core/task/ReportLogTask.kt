/*
 * Uploads one batch of logs from the upload memory cache and settles the result through the log
 * processor. execute dumps the batch and hands it to logUpload with a callback keyed by an int. On
 * key 1000 the callback removes the acknowledged logs and calls report. On key 2000, or when
 * upload throws, the logs are pushed back to the processor. Any two report tasks count as
 * mergeable, and merging only writes a log line.
 */
package com.taobao.taobao.message.monitor.core.task

import android.util.Log
import androidx.annotation.Keep
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.MonitorLogs
import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.core.IMergeTask
import com.taobao.taobao.message.monitor.core.LogUploadMemCache
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.upload.ILogUpload

/**
 * 上报任务
 */
@Keep
class ReportLogTask<ILOG : ILog>(
    private val uploadMemCache: LogUploadMemCache<ILOG>,
    private val logUpload: ILogUpload<ILOG>,
    logProcessor: ILogProcessor<ILOG>
) : ILogTask<ILOG>(logProcessor), IMergeTask {
    override fun execute() {
        // dump(100) is called on every run; an empty result ends the run with a log line and
        // nothing is uploaded.
        val uploadList = uploadMemCache.dump(100)
        if (uploadList.isEmpty()) {
            MonitorLogs
                .log("MonitorManager", logProcessor.getName(), "uploadList is empty")
            return
        }
        try {
            logUpload.upload(uploadList, { key, allSuccess ->
                when (key) {
                    1000 -> {
                        MessageLog.e(
                            "MonitorManager", logProcessor.getName(),
                            StringBuilder("uploadAck success, size = ")
                                .append(allSuccess.size).append(", remain = ")
                                .append(uploadMemCache.size()).toString()
                        )
                        logProcessor.remove(allSuccess)
                        logProcessor.report()
                    }
                    2000 -> {
                        // The failed logs have already left the cache, so their count is added to
                        // the cache size to show what remains once they are pushed back.
                        MessageLog.e(
                            "MonitorManager", logProcessor.getName(),
                            StringBuilder("uploadAck failed, size = ")
                                .append(allSuccess.size).append(", remain = ")
                                .append(uploadMemCache.size() + allSuccess.size).toString()
                        )
                        logProcessor.pushBack(allSuccess)
                    }
                }
            })
        } catch (e: Exception) {
            MessageLog.e(
                "MonitorManager",
                logProcessor.getName(),
                Log.getStackTraceString(e)
            )
            // The exception covers the whole batch, so every dumped log is returned, not a subset.
            logProcessor.pushBack(uploadList)
        }
    }

    override fun isMerge(task: IMergeTask): Boolean {
        // Matches any ReportLogTask whatever its log type, because the type argument is not
        // checked.
        return task is ReportLogTask<*>
    }

    override fun mergeTask(task: IMergeTask): Boolean {
        MessageLog.i(
            "MonitorManager",
            logProcessor.getName(),
            "ReportLogTask mergeTask"
        )
        // Nothing is taken from the other task: execute reads the shared cache, so the other task
        // holds no batch of its own.
        return true
    }
}
