/*
 * Singleton with a static init hook that each AbilityHubAdapter calls on construction.
 */
package com.alibaba.ability

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

object InitMgr {

    private val initialized: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    fun init() {
    }

}
