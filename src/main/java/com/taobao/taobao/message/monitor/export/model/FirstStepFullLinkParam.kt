/*
 * Has no fields: equals holds for every FirstStepFullLinkParam, hashCode is always 0, and toString
 * returns one fixed text whatever the instance.
 */
package com.taobao.taobao.message.monitor.export.model

/**
 * link first step model
 */
class FirstStepFullLinkParam {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is FirstStepFullLinkParam
        }
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "FirstStepFullLinkParam(typeId=0, userId=null, traceType=null, subTraceType=null, stepId=null, needPersistence=false, needLocalMonitor=false, ext=null, tileExt=null)"
    }
}
