/*
 * Decides whether an error monitor log is colored. A log qualifies in test builds while the test
 * switch is on, when its trace id ends in an underscore, or by sampling on its log id. A
 * qualifying log is then dropped if its key is in a configured filter list. The rate, the switch
 * and the list are read once per instance.
 */
package com.taobao.taobao.message.monitor.color

import android.util.Log
import com.alibaba.fastjson.JSON
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.message.kit.util.TextUtils
import com.taobao.taobao.message.monitor.model.MonitorLog

class MonitorErrorColorCenter {
    private val colorRate: Int =
    ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_error_color_rate_v2", 500)
    private var filterList: List<String>
    /**
     * The switch counts as on when the config equals "0", which is also its default.
     */
    private val testVersionEnabled = TextUtils.equals("0",
        ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_error_test_version_switch", "0"))
    init {
        var config: MutableList<String>
        try {
            val string: String? = ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch",
                "monitor_error_filter_strategyV2", "")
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

    fun isErrorColored(traceId: String, param: MonitorLog): Boolean {
        val testVersion = Env.isTestVersion()
        val isColored: Boolean =
            (testVersionEnabled && testVersion) || (!TextUtils.isEmpty(traceId) && traceId.endsWith("_")) || let {
                // i lies in 1..9999, so the default rate of 500 admits only logs whose bucket
                // falls in 1..500.
                val i = (param.getLogId().hashCode() % 5000) + 5000
                val isColored = i <= this.colorRate
                MessageLog.i("TraceIdColor", "isLogIdColored: result = ${i}, colorRate = ${this.colorRate}, isColored = ${isColored}")
                isColored
            }

        if (isColored) {
            val v = param.getExtData()

            // When extData is present the key has three parts, e.g. "from-action-null" when
            // errorCode is absent; without extData it is just "from-action".
            val errorCode: String = if(v != null) {
                val errorCode = v.get("errorCode")
                "${param.getFrom()}-${param.getAction()}-${errorCode}"
            } else {
                "${param.getFrom()}-${param.getAction()}"
            }

            return !filterList.contains(errorCode)

        }
        return false
    }
}
