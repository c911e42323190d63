package com.alibaba.ability.builder

import com.alibaba.ability.IAbility

/**
 * AbilityBuilder类(IAbilityBuilder的base的实现类）。
 *
 * @constructor Creates a new builder.
 * @property abilityClass 能力的类对象
 * @property retryCount 默认为4
 * @property apiList Api集合（默认为空）
 */
open class AbilityBuilder<T : IAbility>(private val abilityClass: Class<T>) : IAbilityBuilder {

    private val retryCount: Int = 4
    private val apiList: Set<String> = setOf()


    /**
     * Needs a public no-arg constructor.
     */
    override fun build(): T? {
        // Any exception from reflection or the constructor yields null instead of propagating.
        kotlin.runCatching {
            val ability = abilityClass.newInstance()
            return ability
        }
        return null
    }
}
