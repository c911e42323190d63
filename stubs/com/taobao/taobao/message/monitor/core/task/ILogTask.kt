// Stand-in for the messaging SDK's monitor tasks (com.taobao.taobao.message.monitor.core.task): one unit of work run on a processor's task thread.
package com.taobao.taobao.message.monitor.core.task

import android.util.Log
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.model.ILog

/**
 * taskFlag 2 marks the task that ends the task thread.
 */
abstract class ILogTask<ILOG : ILog>(
    protected val logProcessor: ILogProcessor<ILOG>,
    val taskFlag: Int = 0
) : Runnable {

    abstract fun execute()

    /** A failing task is logged; the thread goes on with the next one. */
    override fun run() {
        try {
            execute()
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", logProcessor.getName() + " " + Log.getStackTraceString(e))
        }
    }
}
