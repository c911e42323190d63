/*
 * Task whose execute does nothing, built with its processor and the extra base argument 2.
 */
package com.taobao.taobao.message.monitor.core.task

import androidx.annotation.Keep
import com.taobao.taobao.message.monitor.core.ILogProcessor
import com.taobao.taobao.message.monitor.model.ILog

/**
 * 关闭任务
 */
@Keep
class ShutdownLogTask<ILOG : ILog>(logProcess: ILogProcessor<ILOG>) :
    ILogTask<ILOG>(logProcess, 2) {
    override fun execute() {}
}
