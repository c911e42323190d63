/*
 * Forwards a script-side function call to a public method of the wrapped object `impl`. The whole
 * call runs inside `host.runSafely`. Each argument is converted with `toValue`, then
 * `findTargetMethod` picks a method by name and argument count, and the method is invoked by
 * reflection. Its result is converted back with `toJSValue`. Any failure is turned into a
 * `JSException` built from the cause's message, and `JSVoid.j()` is returned instead.
 */
package com.zenvelix.android.jscontext

import com.alibaba.jsi.standard.js.Arguments
import com.alibaba.jsi.standard.js.JSCallback
import com.alibaba.jsi.standard.js.JSException
import com.alibaba.jsi.standard.js.JSValue
import com.alibaba.jsi.standard.js.JSVoid
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/*
 * 将`JS`方法调用转发给原生对象`impl`的同名方法。
 *
 * `JS`方法和参数数量无关，可传入任意个参数；而原生方法必须和传入参数数量一致，
 * 所以这里按方法名和参数个数选取目标方法。
 */
class JSExportImpl<T : Any>(
    private val host: TripJSIContext2,
    private val impl: T,
) : JSCallback() {
    /**
     * 从实例`impl`的所有公开方法中选取第一个方法名等于[methodName]、
     * 参数个数等于`args.size`的方法，不比较具体的参数类型。
     */
    @Throws(NoSuchMethodException::class)
    private fun findTargetMethod(methodName: String, args: List<Any?>): Method {
        // Only the name and count are compared, so a call with arguments (1, "a") takes the first
        // public two-parameter method of that name found in `javaClass.methods`, inherited methods
        // included. Reflection then converts or rejects the actual argument types when `invoke`
        // runs.
        var target: Method? = null
        for (method in impl.javaClass.methods) {
            // 仅仅限制方法名和参数个数相同即可
            if (method.name == methodName && method.parameterTypes.size == args.size) {
                target = method
                break
            }
        }

        // 如果没有找到，说明无法将调用转发给原生方法，抛异常，由上层完成异常传递
        return target ?: NoSuchMethodException(
            "无法将JS方法调用转发到原生方法：无法为当前JS方法调用" +
                "`$methodName(${args.map { it?.javaClass ?: "AnyClass" }.joinToString(", ")})`" +
                "找到兼容的原生方法"
        ).let { throw it }
    }

    override fun onCallFunction(args: Arguments): JSValue = host.runSafely { jsContext ->
        // 获取JS方法入参
        val argsList = args.b() ?: throw IllegalStateException(
            "无法将JS方法调用转发到原生方法：无法获取有效的JS方法入参"
        )
        // Values are appended in the original order, so index i here matches position i of the
        // script call.
        val parsedArgsList = ArrayList<Any?>(argsList.size)
        try {
            // 将所有入参转换为原生参数列表
            for (arg in argsList) parsedArgsList.add(arg.toValue(host))
            // 获取目标方法
            val method = findTargetMethod(args.f(), parsedArgsList)
            // 反射方法调用
            val result = method.invoke(impl, *parsedArgsList.toTypedArray())
            // 转换返回结果为JS值
            result.toJSValue(host)
        } catch (throwable: Throwable) {
            // 将原生异常作为JS异常抛给JS侧，并返回`undefined`
            val cause = (throwable as? InvocationTargetException)?.targetException ?: throwable
            // Reflection wraps whatever the target method throws in `InvocationTargetException`,
            // so unwrapping it lets the script see the native message instead of the wrapper's.
            val jsException = JSException(jsContext, cause.localizedMessage)
            jsContext.z(jsException)
            jsException.delete()
            JSVoid.j()
        } finally {
            // 释放参数列表
            for (arg in argsList) arg.delete()
        }
    }
}
