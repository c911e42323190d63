/*
 * Answers `hashCode`, `equals` and `toString` for a proxy by identity, without calling back into
 * the proxy itself.
 */
package com.zenvelix.android.jscontext

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/*
 * 为代理对象提供`Object`基础方法（`hashCode`、`equals`、`toString`）的实现
 */
open class ObjectInvocationHandler : InvocationHandler {
    /**
     * `args` is null for methods that take no arguments, hence the null-safe access in the
     * `equals` branch. Every other method returns null unless a subclass overrides this.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method == hashCodeMethod) {
            // 使用`System.identityHashCode`，调用代理对象自身的`hashCode`会再次进入代理
            return System.identityHashCode(proxy)
        }
        if (method == equalsMethod) {
            // 比较引用是否相同，调用代理对象自身的`equals`会再次进入代理
            return proxy === args?.takeIf { it.isNotEmpty() }?.get(0)
        }
        if (method == toStringMethod) {
            // 使用类名和`identityHashCode`拼接，调用代理对象自身的`toString`会再次进入代理
            return "${proxy.javaClass.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
        }
        // 默认分支直接返回`null`即可
        return null
    }
}
