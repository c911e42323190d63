/*
 * Source-retained annotation whose integer constants label ability lifecycle scopes, from app-wide
 * down to per-invoke.
 */
package com.alibaba.ability.builder

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 能力生命周期的注解
 */
@Target(
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION, AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY, AnnotationTarget.TYPE
)
/**
 * Dropped at compile time, so it documents intent only and cannot be read by reflection.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AbilityLifecycle {
    companion object {
        /** 同一个App中默认只有一个实例生命周期 */
        const val app = 1

        /** 同一个Namespace中的命名空间中 */
        const val namespace = 2

        const val instance = 3

        /** 每次调用Ability都重新 **创建实例** */
        const val invoke = 4
    }
}
