/*
 * Splits a batch of FullLinkLog entries among three SLS destinations and reports one combined
 * result. Each log is converted with toLogContent and routed by getLogTarget into one of three
 * list/LogGroup pairs. Every non-empty pair is then uploaded separately: two go through the ding
 * client and one through the amp client. All uploads share one counting callback, which calls the
 * caller's callback once after the last upload answers.
 */
package com.taobao.taobao.message.monitor.upload

import android.text.TextUtils
import com.taobao.message.kit.util.Env
import com.taobao.taobao.message.monitor.model.FullLinkLog
import com.taobao.taobao.message.monitor.upload.sls.ClientConfiguration
import com.taobao.taobao.message.monitor.upload.sls.LOGClient
import com.taobao.taobao.message.monitor.upload.sls.core.auth.PlainTextAKSKCredentialProvider
import com.taobao.taobao.message.monitor.upload.sls.model.Log
import com.taobao.taobao.message.monitor.upload.sls.model.LogGroup

class FullLinkLogUpload : ILogUpload<FullLinkLog> {

    override fun upload(logs: List<FullLinkLog>, callback: ((Int, List<FullLinkLog>) -> Unit)?) {
        val logToMapLevel = mutableListOf<FullLinkLog>()
        val fullLinkMapLevelLogGroup = LogGroup()

        val logToAll = mutableListOf<FullLinkLog>()
        val fullLinkAllLogGroup = LogGroup()

        val logToAmp = mutableListOf<FullLinkLog>()
        val fullLinkAmpLogGroup = LogGroup()


        // Every log lands in exactly one target, because getLogTarget only returns the three
        // constants handled below.
        logs?.forEach {
            val data = it.toLogContent()
            val target = getLogTarget(it)
            when (target) {
                TARGET_MAP -> {
                    fullLinkMapLevelLogGroup.putLog(Log().apply {
                        putContents(data)
                    })
                    logToMapLevel.add(it)
                }
                TARGET_DING -> {
                    fullLinkAllLogGroup.putLog(Log().apply {
                        putContents(data)
                    })
                    logToAll.add(it)
                }
                TARGET_AMP -> {
                    fullLinkAmpLogGroup.putLog(Log().apply {
                        putContents(data)
                    })
                    logToAmp.add(it)
                }
            }
        }

        // These locals are captured and changed by executeCallback, so they carry the combined
        // state across the separate upload responses.
        var allSuccess = true
        var callbackCount = 0
        var waitCount = 0
        // waitCount is the number of uploads that will actually be started. For example, a batch
        // with map and amp logs but no ding logs gives waitCount 2. If the batch is empty, no
        // upload starts and the caller's callback is never invoked.
        if (logToMapLevel.isNotEmpty()) {
            waitCount += 1
        }
        if (logToAll.isNotEmpty()) {
            waitCount += 1
        }
        if (logToAmp.isNotEmpty()) {
            waitCount += 1
        }

        // Reports 1000 once every upload is done, or 2000 if any of them returned 2000
        val executeCallback: (Int, List<FullLinkLog>) -> Unit = { responseCode: Int, _: List<FullLinkLog> ->
            if (responseCode == 2000) {
                // A single 2000 marks the whole batch as failed, even if the other destinations
                // reply 1000 later.
                allSuccess = false
            }
            callbackCount += 1
            if (callbackCount >= waitCount) {
                // Example: with waitCount 2, a first reply of 2000 sets allSuccess to false and
                // count 1; a second reply of 1000 reaches count 2, so the callback gets 2000. The
                // full input list is passed, not the per-target subset.
                callback?.invoke(if (allSuccess) 1000 else 2000, logs)
            }
        }

        // Map-level logs go to the ding project's map log store; logs of type 5 without tctp "-2"
        // use the same client but dingLogStore.
        if (logToMapLevel.isNotEmpty()) {
            SlsUploadHelper.upload(dingLogClient
                    , LogUploadConfigConstant.dingProjectName
                    , LogUploadConfigConstant.dingMapLogStore
                    , fullLinkMapLevelLogGroup
                    , logToMapLevel
                    , executeCallback)
        }

        if (logToAll.isNotEmpty()) {
            SlsUploadHelper.upload(dingLogClient
                    , LogUploadConfigConstant.dingProjectName
                    , LogUploadConfigConstant.dingLogStore
                    , fullLinkAllLogGroup
                    , logToAll
                    , executeCallback)
        }

        // Logs of any typeId other than 5 use the amp credentials and project instead of the ding
        // ones.
        if (logToAmp.isNotEmpty()) {
            SlsUploadHelper.upload(ampLogClient
                    , LogUploadConfigConstant.ampProjectName
                    , LogUploadConfigConstant.ampFullLinkLogStore
                    , fullLinkAmpLogGroup
                    , logToAmp
                    , executeCallback)
        }
    }

    /**
     * 上传图级metaState为-2的日志，or 上传客户端跨端互通状态为-2的日志
     * 1为图级上传
     */
    private fun getLogTarget(log: FullLinkLog): Int {
        // TextUtils.equals treats a null tctp as unequal to "-2", so a type-5 log with null tctp
        // falls through to TARGET_DING.
        return if (log.typeId == 5 && TextUtils.equals(log.tctp, "-2")) {
            TARGET_MAP
        } else {
            // Example: typeId 5 with tctp "0" gives TARGET_DING, and typeId 3 gives TARGET_AMP
            // whatever its tctp is.
            if(log.typeId == 5){
                TARGET_DING
            } else {
                TARGET_AMP
            }
        }
    }

    /**
     * These route codes are only compared inside upload; they are not sent to the server.
     */
    companion object {
        const val TARGET_MAP = 1
        const val TARGET_DING = 2
        const val TARGET_AMP = 3
    }

    /**
     * The two clients share the endpoint but use different credential pairs, and each is built
     * only when its first upload needs it.
     */
    private val dingLogClient by lazy {
        LOGClient(
                Env.getApplication().applicationContext,
                LogUploadConfigConstant.endpoint,
                PlainTextAKSKCredentialProvider(LogUploadConfigConstant.dingAccessId, LogUploadConfigConstant.dingAccessSecret),
                ClientConfiguration())
    }
    private val ampLogClient by lazy {
        LOGClient(
                Env.getApplication().applicationContext,
                LogUploadConfigConstant.endpoint,
                PlainTextAKSKCredentialProvider(LogUploadConfigConstant.ampAccessId, LogUploadConfigConstant.ampAccessSecret),
                ClientConfiguration())
    }
}
