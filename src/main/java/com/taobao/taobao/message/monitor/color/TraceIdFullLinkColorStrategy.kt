/*
 * Samples trace ids for coloring against a remotely configured rate, read once when the object is
 * first used.
 */
package com.taobao.taobao.message.monitor.color

import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog

object TraceIdFullLinkColorStrategy {
    /**
     * Debug builds default to 10000, which colors every trace id since buckets run 1..9999.
     */
    private val defaultVal: Int = if(Env.isDebug()) 10000 else 100
    private var colorRate = try {
            ConfigurableInfoManager.getInstance()
                .getConfig("mpm_data_switch", "monitor_traceid_color_rate", defaultVal) as Int
        } catch (e: Throwable) {
        // A failed read gives 0, which colors nothing.
        0
    }

    fun isTraceIdColored(traceId: String): Boolean {
        val i = traceId.hashCode() % 5000 + 5000
        val isColored = i <= colorRate
        MessageLog.i("TraceIdColor", "isTraceIdColored: result = ${i}" +
                ", colorRate = ${colorRate}, isColored = ${isColored}")
        return isColored
    }
}
