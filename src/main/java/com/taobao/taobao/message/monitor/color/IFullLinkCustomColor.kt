/*
 * Contract for a per-business-type rule deciding whether a full-link log is colored.
 */
package com.taobao.taobao.message.monitor.color

import com.taobao.taobao.message.monitor.model.FullLinkLog

interface IFullLinkCustomColor {
    fun isColored(param: FullLinkLog): Boolean
}
