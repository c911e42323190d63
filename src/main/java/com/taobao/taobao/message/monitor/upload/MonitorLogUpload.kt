/*
 * Uploads a batch of MonitorLog entries to the monitor error log store of the amp project. Each
 * entry becomes one Log in a single LogGroup. The group, the input list and the optional callback
 * go to SlsUploadHelper.upload through a lazily built client. The flow matches the DAI uploader
 * and differs only in the target log store.
 */
package com.taobao.taobao.message.monitor.upload

import com.taobao.message.kit.util.Env
import com.taobao.taobao.message.monitor.model.MonitorLog
import com.taobao.taobao.message.monitor.upload.sls.ClientConfiguration
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import com.taobao.taobao.message.monitor.upload.sls.core.auth.PlainTextAKSKCredentialProvider
import com.taobao.taobao.message.monitor.upload.sls.model.Log
import com.taobao.taobao.message.monitor.upload.sls.model.LogGroup

class MonitorLogUpload : ILogUpload<MonitorLog> {
    override fun upload(logs: List<MonitorLog>, callback: ((Int, List<MonitorLog>) -> Unit)?) {
        val logGroup = LogGroup()
        logs?.forEach {
            logGroup.putLog(Log().apply{
                putContents(it.toLogContent())
            })
        }
        // Whatever code SlsUploadHelper reports reaches the caller unchanged, together with the
        // same list that was passed in.
        SlsUploadHelper.upload(logClient
                , LogUploadConfigConstant.ampProjectName
                , LogUploadConfigConstant.ampMonitorErrorLogStore
                , logGroup
                , logs
                , callback)
    }

    /**
     * The first upload on this instance creates the client and reads the amp credentials; later
     * uploads reuse it.
     */
    private val logClient by lazy {
        LOGClient(
                Env.getApplication().applicationContext,
                LogUploadConfigConstant.endpoint,
                PlainTextAKSKCredentialProvider(LogUploadConfigConstant.ampAccessId, LogUploadConfigConstant.ampAccessSecret),
                ClientConfiguration())
    }
}
