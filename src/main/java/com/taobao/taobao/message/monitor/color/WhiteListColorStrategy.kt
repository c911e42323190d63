/*
 * Holds user ids whose logs are always colored, read once from a JSON array in remote config.
 */
package com.taobao.taobao.message.monitor.color

import android.util.Log
import com.alibaba.fastjson.JSON
import com.taobao.message.kit.ConfigurableInfoManager
import com.taobao.message.kit.util.MessageLog

object WhiteListColorStrategy {
    private val whiteList = mutableListOf<String>()

    init {
        try {

            val string =
                ConfigurableInfoManager.getInstance().getConfig("mpm_data_switch", "monitor_message_white_list_uid", null)
            // A null parse result or any exception leaves the list empty, so no user is
            // white-listed.
            val json = JSON.parseArray(string, String::class.java)
            if(json != null) {
                whiteList.addAll(json)
            }
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        }
    }

    /**
     * Requires an exact string match.
     */
    fun isUserInWhiteList(userId: String) = whiteList.contains(userId)
}
