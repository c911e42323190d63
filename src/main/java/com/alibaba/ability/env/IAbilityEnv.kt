/*
 * Contract for the shared environment, exposing an Android Context and a hook for binding a hub.
 */
package com.alibaba.ability.env

import android.content.Context

import com.alibaba.ability.hub.AbilityHubAdapter

/**
 * IAbilityEnv的接口
 *
 * 能力运行的上下文共享的环境部分，存储 **不常变** 的数据，
 * 比如上下文信息、命名空间、公共业务名称等
 *
 */
interface IAbilityEnv {

    val context: Context?

    fun bindHub(adapter: AbilityHubAdapter?)
}
