/*
 * Decides whether a monitor log is colored by sampling on its log id, then vetoes it if a key
 * built from the log appears in a filter list. The filter list is read from remote config as a
 * JSON string array. Both the rate and the list are read once, when an instance is built, so
 * config changes need a new instance.
 */
package com.taobao.taobao.message.monitor.color

import android.util.Log
import com.alibaba.fastjson.JSON
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.MonitorLog

class DaiMonitorColorCenter {
    /**
     * Compared against a bucket from 1 to 9999, so the default 10000 colors every log and 0 colors
     * none.
     */
    private val colorRate: Int =
        ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "dai_monitor_color_rate", 10000)
    private var filterList: MutableList<String>

    init {
        var config: MutableList<String>
        try {
            val string: String? = ConfigurableInfoManager.getInstance()
                .getConfig("mpm_data_switch", "dai_monitor_filter_strategy", null)
            // A missing config, a parse failure or a null parse result leaves the filter empty,
            // which lets every sampled log through.
            config = if (string == null)
                ArrayList()
            else
                JSON.parseArray(string, String::class.java) ?: ArrayList()
        } catch (th: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(th))
            config = ArrayList()
        }
        this.filterList = config
    }

    fun isLogColored(param: MonitorLog): Boolean {
        // hashCode may be negative, so the remainder lies in -4999..4999 and i in 1..9999; a hash
        // of -4700 gives 300.
        val i = (param.getLogId().hashCode() % 5000) + 5000
        val isColored = i <= this.colorRate
        MessageLog.i("TraceIdColor", "isLogIdColored: result = ${i}, colorRate = ${this.colorRate}, isColored = ${isColored}")
        if (isColored) {
            var i2 = 0
            // 依次按从细到粗的粒度匹配过滤策略，命中任一则不染色
            while (i2 < 4) {
                // A missing errorCode prints as "null" in the template, so the first key then
                // looks like "iface-from-action-null".
                val errorCode = param.getExtData()?.get("errorCode")
                val strategyKey: String =
                when (i2) {
                    0 -> {
                        val interfaceName = param.getInterfaceName()
                        val from = param.getFrom()
                        val action = param.getAction()
                        "$interfaceName-$from-$action-$errorCode"
                    }
                    1 -> {
                        val from2 = param.getFrom()
                        val action2 = param.getAction()
                        "$from2-$action2-$errorCode"
                    }
                    2 -> {
                        val from3 = param.getFrom()
                        val action3 = param.getAction()
                        "$from3-$action3"
                    }
                    else -> "${param.getInterfaceName()}"
                }
                if (this.filterList.contains(strategyKey)) {
                    return false
                }
                i2++
            }
            return true
        }
        return false
    }
}
