// Stand-in for the messaging SDK's monitor upload helper (com.taobao.taobao.message.monitor.upload): posts one log group and answers 1000 (sent) or 2000 (failed).
package com.taobao.taobao.message.monitor.upload

import android.util.Log
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.ILog
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import com.taobao.taobao.message.monitor.upload.sls.model.LogGroup

object SlsUploadHelper {
    fun <T : ILog> upload(
        client: LOGClient,
        project: String,
        logStore: String,
        logGroup: LogGroup,
        logs: List<T>,
        callback: ((Int, List<T>) -> Unit)?
    ) {
        val sent = try {
            client.postLogGroup(project, logStore, logGroup)
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            false
        }
        callback?.invoke(if (sent) 1000 else 2000, logs)
    }
}
