/*
 * Records on a full-link log how long after its predecessor node it happened, by finding that
 * predecessor in a list of earlier logs.
 */
package com.taobao.taobao.message.monitor

import android.text.TextUtils
import android.util.Log
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.FullLinkLog

class TimeDelayCalculate {
    fun computeTimeDelay(log: FullLinkLog, logList: List<FullLinkLog>) {
        try {
            for (find in logList) {
                if (TextUtils.equals(find.getNodeId(), log.getPreNodeId())) {
                    // Only the first matching log counts; when none matches, nothing is added.
                    log.addExtData("timeDelay", log.getTime() - find.getTime())
                    break
                }
            }
        } catch (th: Throwable) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(th))
        }
    }
}
