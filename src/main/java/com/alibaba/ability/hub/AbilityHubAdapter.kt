/*
 * Runs named ability APIs through the shared middleware chain. execute first makes sure the
 * context has an env, notifies it through bindHub, then starts MiddlewareChain with the global
 * middleware hub and a local invoker. executeAsync routes the same call through the main thread.
 */
package com.alibaba.ability.hub

import com.alibaba.ability.IAbility
import com.alibaba.ability.InitMgr
import com.alibaba.ability.MegaUtils
import com.alibaba.ability.callback.IOnCallbackListener
import com.alibaba.ability.env.IAbilityContext
import com.alibaba.ability.env.IAbilityEnv
import com.alibaba.ability.middleware.IAbilityInvoker
import com.alibaba.ability.middleware.MiddlewareChain
import com.alibaba.ability.middleware.MiddlewareHubStorage
import com.alibaba.ability.result.ExecuteResult

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Ability适配器，绑定运行环境并通过中间件链执行能力
 */
class AbilityHubAdapter(private val env: IAbilityEnv) {
    init {
        InitMgr.init()
    }

    private val abilities: MutableMap<String, IAbility> = LinkedHashMap()

    /** Ability中间件 */
    private val invoker= object : IAbilityInvoker{
    }

    fun executeAsync(name: String, api: String, context: IAbilityContext, map: Map<String, Any>?, callback: IOnCallbackListener) {
        // Zero delay runs it inline when already on the main thread, otherwise it is posted; the
        // returned ExecuteResult is discarded.
        MegaUtils.runOnMainThreadDelayed({ execute(name,api,context,map,callback) },0)
    }

    /**
     * 执行该能力任务
     *
     */
    fun execute(name: String, api: String, context: IAbilityContext, map: Map<String, Any>?, callback: IOnCallbackListener):ExecuteResult {
        // 自动绑定上下文
        if (context.env == null){
            // A context env set earlier is kept; only a null one takes this adapter's env.
            context.env = env
        }
        // 告知当前的Hub
        context.requireEnv().bindHub(this)

        return   MiddlewareChain.start(MiddlewareHubStorage.middlewareHub, invoker,context,name,api,map,callback)
    }

    companion object {
        private val lock = ReentrantReadWriteLock()

        private val hubs: MutableMap<String, MutableMap<String, IAbility>> = HashMap()
    }
}
