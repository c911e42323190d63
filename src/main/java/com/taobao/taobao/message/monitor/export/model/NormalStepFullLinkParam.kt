/*
 * Carries no state: any two instances are equal, all hash to 0, and toString is a constant string.
 */
package com.taobao.taobao.message.monitor.export.model

/**
 * link normal step model
 */
class NormalStepFullLinkParam {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is NormalStepFullLinkParam
        }
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "NormalStepFullLinkParam(stepId=null, code=null, desc=null, ext=null, tileExt=null)"
    }
}
