/*
 * Tracks push links by a generated trace id. startLink stores a node in a shared concurrent map,
 * addArgs merges more arguments into it, and commitLink reports it once as success or failure and
 * then removes it. Every entry point first reads the config switch disablePushShowRateV1 and does
 * nothing when it is "1", although startLink still returns a fresh trace id. Only commitLink
 * removes nodes.
 */
package com.taobao.taobao.message.linkmonitor

import android.util.Log
import com.alibaba.fastjson.JSON
import com.taobao.message.kit.config.ConfigCenterManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.MsgMonitor
import com.taobao.taobao.message.monitor.MonitorUtil
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object PushUtility {
    @JvmStatic
    fun newArgMap(key: String, value: String): Map<String, String> =
            HashMap<String, String>().apply {
                put(key, value)
            }

    /**
     * Shared across threads; a node stays here from startLink until a reporting commitLink removes
     * it.
     */
    private val linkNodes: MutableMap<String, LinkNode> = ConcurrentHashMap()

    @JvmStatic
    fun startLink(args: MutableMap<String, String>): String? {
        val traceId = MonitorUtil.generateTraceId()
        // When disabled, no node is stored, so later calls with this id find nothing and return
        // early.
        if (isPushShowDisabled()) {
            return traceId
        }

        linkNodes[traceId] = LinkNode(traceId, "ModulePush", "RoadPush_Push", args)

        return traceId
    }

    @JvmStatic
    fun addArgs(traceId: String?, args: Map<String, String>?) {
        if (isPushShowDisabled()) {
            return
        }
        if (traceId == null) {
            return
        }
        val node = linkNodes.get(traceId)
        if (node == null) {
            return
        }
        // Null args are ignored once a node exists for the trace id.
        if (args != null) {
            node.args.putAll(args)
        }
    }

    @JvmStatic
    private fun isPushShowDisabled(): Boolean {
        // Read on every call rather than cached, so a config change applies to the next call; a
        // missing key defaults to "0", which means enabled.
        val disablePushShow = ConfigCenterManager.getBusinessConfig("disablePushShowRateV1", "0")
        return ("1" == disablePushShow)
    }

    @JvmStatic
    fun reportLink(traceId: String?, point: String?, errorCode: String?, args: Map<out String, String>?) {
        if (isPushShowDisabled()) {
            return
        }
        if (traceId == null) {
            return
        }
        val node = linkNodes.get(traceId)
        if (node == null) {
            return
        }
    }

    @JvmStatic
    fun commitLink(traceId: String?, point: String?, errorCode: String?, args: Map<String, String>?, sendSls: Boolean) {
        if (isPushShowDisabled()) {
            return
        }
        if (traceId == null) {
            return
        }
        val node = linkNodes.get(traceId)
        if (node == null) {
            return
        }
        // Arguments are merged even into an already processed node; a repeated key overwrites its
        // earlier value.
        if (args != null) {
            node.args.putAll(args)
        }
        // A node already marked processed is not reported again and, returning here, is also not
        // removed.
        if (node!!.processed) {
            return
        }
        node.processed = true
        // Serialized after the merge, so the report carries the arguments from startLink, addArgs
        // and this call together.
        val argsJson = JSON.toJSONString(node.args)
        // A null error code means success; any non-null code is a failure and is passed in both
        // error positions of commitFail.
        if (errorCode == null) {
            MessageLog.e("PushUtility", "${node.moduleName}:$point:$argsJson")
            MsgMonitor.commitSuccess(node.moduleName, point, argsJson)
        } else {
            MessageLog.e("PushUtility", "${node.moduleName}:$point:$argsJson")
            MsgMonitor.commitFail(node.moduleName, point, argsJson, errorCode, errorCode)
            try {
                // The extra error upload needs both an application instance and sendSls; any
                // throwable it raises is logged so the removal below still runs.
                if (null != Env.getApplication() && sendSls) {
                    MonitorUtils.commitErrorWithoutUser(node.moduleName, errorCode, null, point, errorCode, node.args as MutableMap<String, Any>)
                }
            } catch (e: Throwable) {
                MessageLog.e("PushUtility", Log.getStackTraceString(e))
            }
        }
        linkNodes.remove(traceId)
    }
}
