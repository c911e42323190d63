/*
 * Contract for the per-call context an ability runs with.
 */
package com.alibaba.ability.env

import android.view.View

interface IAbilityContext  {

    /**
     * Nullable; AbilityHubAdapter.execute fills it from its own env when unset.
     */
    var env: IAbilityEnv?

    fun requireEnv():IAbilityEnv

    /**
     * 用户自行传递的自定义上下，该上下文的用法需要业务方自行控制生命周期问题
     */
    var userContext: Any?

    val view: View?
    /**
     * 埋点数据存储
     */
    var data: MutableMap<String, Any>?
}
