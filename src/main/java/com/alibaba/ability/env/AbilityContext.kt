package com.alibaba.ability.env

import android.view.View

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

/**
 * AbilityContext Ability上下文的实现类
 *
 * @constructor Creates a new ability context.
 */
class AbilityContext() : IAbilityContext {

    /** View的弱引用 */
    var viewRef: WeakReference<View>? = null

    /** 用户上下文 */
    override var userContext: Any? = null

    /** 点位数据存储 */
    override var data: MutableMap<String, Any>? = null

    /**
     * Null if no view was set or the weakly held view was collected.
     */
    override val view: View?
        get() = viewRef?.get()

    override var env: IAbilityEnv? = null

    override fun requireEnv(): IAbilityEnv {
        // Throws NullPointerException when env is unset. AbilityHubAdapter.execute fills it before
        // calling this.
        return env!!
    }

    /**
     * 使用指定的环境创建上下文
     *
     * @param pEnv 能力运行环境
     */
    constructor(pEnv: IAbilityEnv?) : this() {
        env = pEnv
    }

    /**
     * 设置View
     *
     * @param view 关联的View
     * @return
     */
    fun setView(view: View?): IAbilityContext {
        // A null view keeps any earlier reference instead of clearing it.
        if (view != null) {
            viewRef = WeakReference(view)
        }
        return this
    }


    /**
     * Store the value for the key into execute buried point map.
     *
     * @param key   The key is a string type.
     * @param value The value is a object type.
     * @return Returns the current ability context.
     */
    fun putData(key: String, value: Any): IAbilityContext {
        if (data == null) {
            // The map is created on first put and keeps insertion order. A repeated key overwrites
            // the earlier value.
            data = LinkedHashMap()
        }
        data!![key] = value
        return this
    }
}
