/*
 * Colors a message full-link log when its "infos" extra holds message infos, one of whose
 * extensions carries an "isPrint" key.
 */
package com.taobao.taobao.message.monitor.color

import com.taobao.messagesdkwrapper.messagesdk.host.model.FullLinkMsgInfo
import com.taobao.taobao.message.monitor.model.FullLinkLog

class MessageFullLinkCustomColor : IFullLinkCustomColor {
    override fun isColored(param: FullLinkLog): Boolean {
        param.getExtData()?.let { map ->
            val msgInfos: Any? = map.get("infos")
            if (msgInfos is List<*>) {
                for (info in msgInfos) {
                    if (info is FullLinkMsgInfo) {
                        val ext = info.getExtension()
                        if (ext != null && ext.containsKey("isPrint")) {
                            return true
                        }
                    } else {
                        // An element of any other type ends the scan uncolored, even if a later
                        // info carries "isPrint".
                        return false
                    }
                }
            }
        }
        // Also reached when extData is null or when "infos" is not a list.
        return false
    }
}
