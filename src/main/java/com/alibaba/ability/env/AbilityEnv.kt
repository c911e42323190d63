package com.alibaba.ability.env

import android.content.Context

import com.alibaba.ability.hub.AbilityHubAdapter

import java.lang.ref.WeakReference

/**
 * AbilityEnv类
 *
 * @constructor Creates a new business ability environment.
 * @property businessID 稳定得业务名
 * @property namespace 命名空间
 * @property contextRef 核心组件的等等其他的需要上层传递的组件，比如Application，Activity等等
 */
open class AbilityEnv(open val businessID: String, private val namespace: String) : IAbilityEnv {


    /**
     * Held weakly so the env does not keep an Activity or other Context alive.
     */
    open var contextRef: WeakReference<Context>? = null

    override val context: Context?
        get() = contextRef?.get()

    open fun setContext(context: Context?): IAbilityEnv {
        // A null argument keeps the previous reference.
        if (context != null) {
            contextRef = WeakReference(context)
        }
        return this
    }

    /**
     * The hub is ignored here. Subclasses must override to keep it.
     */
    override fun bindHub(adapter: AbilityHubAdapter?) {
        //nop
    }
}
