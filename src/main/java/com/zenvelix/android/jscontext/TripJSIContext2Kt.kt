/*
 * Bridges Kotlin code and the JS engine held by TripJSIContext2: it runs scripts, exposes JS
 * objects to Kotlin through interface proxies, installs Kotlin implementations as JS objects, and
 * converts values in both directions. Every entry point does its work inside host.runSafely. The
 * converters toJSValue and toValue call each other for nested arrays, maps, sets and futures.
 * JSValue handles created along the way are released with delete in finally blocks, so temporaries
 * are freed even when a conversion throws, and futures and promises are linked by callbacks that
 * complete the other side later.
 */
@file:JvmName("TripJSIContext2Kt")

package com.zenvelix.android.jscontext

import com.alibaba.jsi.standard.js.Arguments
import com.alibaba.jsi.standard.js.JSArray
import com.alibaba.jsi.standard.js.JSBoolean
import com.alibaba.jsi.standard.js.JSCallback
import com.alibaba.jsi.standard.js.JSException
import com.alibaba.jsi.standard.js.JSFunction
import com.alibaba.jsi.standard.js.JSMap
import com.alibaba.jsi.standard.js.JSNumber
import com.alibaba.jsi.standard.js.JSObject
import com.alibaba.jsi.standard.js.JSPromise
import com.alibaba.jsi.standard.js.JSSet
import com.alibaba.jsi.standard.js.JSString
import com.alibaba.jsi.standard.js.JSValue
import com.alibaba.jsi.standard.js.JSVoid
import com.alibaba.jsi.standard.js.Template
import com.taobao.trip.common.util.Utils
import mivevan.android.context.StaticContext
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java9.util.concurrent.CompletableFuture

/**
 * Looked up once, when the file's class is initialised, and exposed as a static field through
 * JvmField; Object always declares hashCode, so this lookup cannot fail.
 */
@JvmField
internal val hashCodeMethod: Method = Any::class.java.getDeclaredMethod("hashCode")

@JvmField
internal val equalsMethod: Method = Any::class.java.getDeclaredMethod("equals", Any::class.java)

@JvmField
internal val toStringMethod: Method = Any::class.java.getDeclaredMethod("toString")

/**
 * 仅在调试包中生效的检查
 */
internal fun debugCheck(value: Boolean, lazyMessage: () -> Any) {
    // The message lambda is evaluated only when the build is debuggable and the check fails; in
    // other builds a false value passes without any effect.
    if (Utils.isDebugable(StaticContext.c()) && !value) {
        throw IllegalStateException(lazyMessage().toString())
    }
}

/**
 * 执行JavaScript代码
 *
 * @param script JavaScript代码
 * @param file JavaScript代码对应的文件名
 */
@JvmOverloads
fun TripJSIContext2.evaluate(script: String, file: String? = null): JSValue {
    // Returns the raw JSValue without deleting it, so the caller owns the handle and must delete
    // it, as CompletableFuture.toJSValue does with its triple.
    return runSafely { jsContext ->
        debugCheck(script.isNotBlank()) {
            "执行JS代码失败：使用`evaluate`方法执行无效的js代码"
        }
        val result = jsContext.c(script, file)
        // A non-null value from this chain is thrown wrapped in a RuntimeException, so it takes
        // precedence over any result that came back.
        jsContext.g()?.f(jsContext)?.run {
            throw RuntimeException(this)
        }
        // A null result throws IllegalStateException through error().
        result ?: error("执行JS代码失败：请检查当前引擎状态")
    }
}
/**
 * 执行JavaScript代码并获取结果
 *
 * @param script JavaScript代码
 * @param file JavaScript代码对应的文件名
 */
@JvmOverloads
fun <T> TripJSIContext2.evaluate(script: String, file: String? = null): T {
    // Unlike the overload above, the JSValue is converted to a Kotlin value and deleted here, so
    // no handle reaches the caller; the unchecked cast to T means a wrong T fails only where the
    // caller uses the value, and JS arrays come back as Array<*>, not List.
    return runSafely { jsContext ->
        debugCheck(script.isNotBlank()) {
            "执行JS代码失败：使用`evaluate`方法执行无效的js代码"
        }
        val jsValue = jsContext.c(script, file)
        try {
            jsContext.g()?.f(jsContext)?.run {
                throw RuntimeException(this)
            }
            (jsValue ?: error("执行JS代码失败：请检查当前引擎状态")).toValue(this@evaluate)
        } finally {
            // Runs on the success path and on both error paths, including when the g() check
            // throws.
            jsValue?.delete()
        }
    } as T
}
/**
 * 获取JS环境中的某个对象
 *
 * @param name 对象的名字
 * @param clazz 其成员方法都可以在JS环境下执行的interface
 * @throws UnsupportedOperationException 当JS对象或其方法不存在时
 */
fun <T> TripJSIContext2.get(name: String, clazz: Class<T>): T {
    // Both checks run before any proxy exists, so passing a class or an extending interface fails
    // at once with IllegalStateException.
    check(clazz.isInterface) {
        "无法获取JS对象的原生映射：仅允许向`TripJSIContext2`对象中注入接口".toString()
    }
    check(clazz.interfaces.isEmpty()) {
        "无法获取JS对象的原生映射：向`TripJSIContext2`对象中注入的接口不可继承自其他接口".toString()
    }
    return Proxy.newProxyInstance(
        clazz.classLoader,
        arrayOf(clazz),
        object : ObjectInvocationHandler() {
            // Each call looks up name and the method in JS again, so an existing proxy picks up a
            // JS object that was replaced after the proxy was created.
            override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
                // A non-null result from the inherited handler is returned as is; a null result
                // falls through to forwarding the call to JS.
                super.invoke(proxy, method, args)?.let {
                    return it
                }
                return this@get.runSafely { jsContext ->
                    var globalObject: JSObject? = null
                    var jsObject: JSObject? = null
                    var jsFunction: JSFunction? = null
                    var jsValues: Array<JSValue>? = null
                    try {
                        globalObject = jsContext.p()
                            ?: throw UnsupportedOperationException("无法将原生方法的调用转发到JS方法：`TripJSIContext2`已经销毁")
                        // A missing property and one that is not a JSObject both end in
                        // UnsupportedOperationException through the safe cast.
                        jsObject = globalObject.l(jsContext, name) as? JSObject
                            ?: throw UnsupportedOperationException("无法将原生方法的调用转发到JS方法：无法从`globalObject`中获取对象: $name")
                        // The JS function is found by the Kotlin method name alone, so overloads
                        // sharing a name reach the same JS function.
                        jsFunction = jsObject.l(jsContext, method.name) as? JSFunction
                            ?: throw UnsupportedOperationException("无法将原生方法的调用转发到JS方法：无法从js对象`$name`中获取方法: ${method.name}")
                        // A call without arguments leaves jsValues null, and null is passed on to
                        // u.
                        jsValues = args?.map { value ->
                            value.toJSValue(this@get)
                        }?.toTypedArray()
                        val result = jsFunction.u(jsContext, jsObject, jsValues)
                            ?: throw UnsupportedOperationException("无法将原生方法的调用转发到JS方法：执行JS方法后无法获取有效的`JSValue`对象")
                        try {
                            // A JSVoid result maps to null, which is what an interface method
                            // returning Unit or a nullable type receives.
                            result.toValue(this@get)
                        } finally {
                            result.delete()
                        }
                    } finally {
                        globalObject?.delete()
                        jsObject?.delete()
                        jsFunction?.delete()
                        jsValues?.forEach { jsValue -> jsValue.delete() }
                    }
                }
            }
        }
    ) as T
}

/**
 * 设置JS环境中的对象，或移除该对象（当`value`为`null`时）
 *
 * @param name 对象的名字
 * @param clazz 其成员方法都可以在JS环境下执行的interface
 * @param value 若不为`null`，其将覆盖JS对象`name`，否则将移除后者
 * @throws UnsupportedOperationException 当JS对象`name`无法移除或新对象设置失败时
 */
fun <T> TripJSIContext2.set(name: String, clazz: Class<T>, value: T?) {
    // Unlike get, the interface checks here run inside runSafely.
    runSafely {
        check(clazz.isInterface) {
            "注册or移除原生对象失败：仅允许向`TripJSIContext2`对象中注入接口".toString()
        }
        check(clazz.interfaces.isEmpty()) {
            "注册or移除原生对象失败：向`TripJSIContext2`对象中注入的接口不可继承自其他接口".toString()
        }
        val globalObject = it.p()
            ?: throw UnsupportedOperationException("注册or移除原生对象失败：`TripJSIContext2`已经销毁")
        var jsValue: JSValue? = null
        var template: Template? = null
        try {
            if (value != null) {
                // The template is built only when installing a value; the removal path never
                // creates one.
                template = Template.d()
                // For an interface with no superinterfaces, clazz.methods holds just its own
                // public methods, so each one is registered by name, and an overload registers the
                // same name again.
                for (method in clazz.methods) {
                    if (!template.c(method.name, 0)) {
                        throw UnsupportedOperationException("注册or移除原生对象失败：无法添加`${method.name}`方法")
                    }
                }
                jsValue = template.g(it, JSExportImpl(this, value))
                // A false result from s aborts with UnsupportedOperationException, as does a false
                // result from q on the removal path.
                if (!globalObject.s(it, name, jsValue)) {
                    throw UnsupportedOperationException("注册or移除原生对象失败：无法移除`${name}`对象")
                }
            } else if (!globalObject.q(it, name)) {
                throw UnsupportedOperationException("注册or移除原生对象失败：无法移除`${name}`对象")
            }
        } finally {
            // On the removal path template and jsValue are still null, so only globalObject is
            // deleted.
            globalObject.delete()
            jsValue?.delete()
            template?.delete()
        }
    }
}
/**
 * 将某个类型为`T`的值映射为`JSValue`类型
 *
 * @param host 此`JSValue`需要添加到的目标引擎对象
 * @param T 原生变量的类型，目前仅支持以下类型：
 * - `null`：`JSVoid`
 * - [Int]、[Double]：`JSNumber`
 * - [Boolean]：`JSBoolean`
 * - [String]：`JSString`
 * - [Array]、[List]：`JSArray`
 * - [Map]：`JSMap`
 * - [Set]：`JSSet`
 * - [CompletableFuture]：`JSPromise`
 */
fun <T> T.toJSValue(host: TripJSIContext2): JSValue {
    // Only Int and Double numbers are accepted; Long, Float or a primitive array such as IntArray
    // is not Array<*> and reaches the else branch. Lists go through toTypedArray and then the
    // Array branch, and a CompletableFuture goes to the dedicated overload below, which builds a
    // JS Promise.
    return host.runSafely {
        when (this) {
            null -> JSVoid()
            is Int -> JSNumber(this)
            is Double -> JSNumber(this)
            is Boolean -> JSBoolean(this)
            is String -> JSString(this)
            is Array<*> -> map { item ->
                item.toJSValue(host)
            }.let { jsValues ->
                try {
                    // All elements are converted before the array is built: arrayOf(1, "a") yields
                    // a JSNumber and a JSString handle that are passed in one push call and then
                    // deleted in the outer finally, whether push worked or not.
                    JSArray(it).apply {
                        // The push function is read from the new array itself and deleted right
                        // after the call.
                        val push = l(it, "push") as? JSFunction
                            ?: throw UnsupportedOperationException("无法将`Array`实例转换为`JSArray`实例：获取`push`方法失败")
                        try {
                            push.u(it, this, jsValues.toTypedArray())
                                ?: throw UnsupportedOperationException("无法将`Array`实例转换为`JSArray`实例：调用`push`方法失败")
                        } finally {
                            push.delete()
                        }
                    }
                } finally {
                    jsValues.forEach { jsValue ->
                        jsValue.delete()
                    }
                }
            }
            is List<*> -> toTypedArray().toJSValue(host)
            is Map<*, *> -> JSMap(it).apply {
                // Declared outside the loop but reassigned for each entry and deleted in finally
                // each time; null keys or values become JSVoid, and entries follow the map's
                // iteration order.
                var jsKey: JSValue? = null
                var jsValue: JSValue? = null
                for ((key, value) in this@toJSValue) {
                    try {
                        jsKey = key.toJSValue(host)
                        jsValue = value.toJSValue(host)
                        if (!v(it, jsKey, jsValue)) {
                            throw UnsupportedOperationException("无法将`Map`实例转换为`JSMap`实例：添加元素失败")
                        }
                    } finally {
                        jsKey?.delete()
                        jsValue?.delete()
                    }
                }
            }
            is Set<*> -> JSSet(it).apply {
                // Each item is converted, added through u and deleted before the next one; a false
                // result stops the whole conversion.
                for (item in this@toJSValue) {
                    val jsItem = item.toJSValue(host)
                    try {
                        if (!u(it, jsItem)) {
                            throw UnsupportedOperationException("无法将`Set`实例转换为`JSSet`实例：添加元素失败")
                        }
                    } finally {
                        jsItem.delete()
                    }
                }
            }
            is CompletableFuture<*> -> toJSValue(host)
            else -> throw UnsupportedOperationException(
                "无法将原生变量映射为`JSValue`实例：不支持的类型${(this as Any).javaClass}"
            )
        }
    }
}
/**
 * 将此`JSValue`对象映射为原生变量
 *
 * @param host 此`JSValue`对应的目标引擎对象
 */
fun JSValue.toValue(host: TripJSIContext2): Any? {
    // The result is null, a Boolean, a String, a number, an Array<Any?>, a Map, a Set or a
    // CompletableFuture; nested elements are converted one by one, and each temporary element
    // handle is deleted right after its conversion.
    return host.runSafely {
        when (this) {
            is JSVoid -> null
            is JSNumber -> if (i()) h() else j()
            is JSBoolean -> i()
            is JSString -> h()
            is JSArray -> u(it).let { length ->
                (0 until length).map { index ->
                    val element = k(it, index)
                        ?: throw UnsupportedOperationException("无法将`JSArray`实例转换为`Array`实例：获取第`${index}`个元素失败")
                    try {
                        element.toValue(host)
                    } finally {
                        element.delete()
                    }
                }.toTypedArray()
            }
            is JSMap -> (u(it)
                ?: throw UnsupportedOperationException("无法将`JSMap`实例转换为`Map`实例：获取`entryArray`失败"))
                .let { entryArray ->
                    try {
                        // The array from u is treated as alternating keys and values, and the
                        // steps below split it: [a, 1, b, 2] gives keys [a, b] and values [1, 2],
                        // then {a=1, b=2}.
                        entryArray.toValue(host) as Array<*>
                    } finally {
                        entryArray.delete()
                    }
                }.apply {
                    // An odd length such as 3 fails here with IllegalStateException before any
                    // splitting.
                    check(size % 2 == 0) {
                        "无法将`JSMap`实例转换为`Map`实例：获取到的`entryArray`长度不为偶数".toString()
                    }
                }.let { values ->
                    values.filterIndexed { index, _ ->
                        index % 2 == 0
                    } to values.filterIndexed { index, _ ->
                        index % 2 == 1
                    }
                }.apply {
                    // With an even length the two halves are always the same size, so this check
                    // only guards the split above.
                    check(first.size == second.size) {
                        "无法将`JSMap`实例转换为`Map`实例：从`entryArray`中解析出的键值数量不等".toString()
                    }
                }.run {
                    // zip pairs keys and values in order; if two keys convert to equal Kotlin
                    // values, toMap keeps the later value.
                    first.zip(second).toMap()
                }
            is JSSet -> (v(it)
                ?: throw UnsupportedOperationException("无法将`JSSet`实例转换为`Set`实例：转换为`JSArray`失败"))
                .let { entryArray ->
                    try {
                        (entryArray.toValue(host) as Array<*>).toSet()
                    } finally {
                        // Items that become equal after conversion collapse into one entry in
                        // toSet.
                        entryArray.delete()
                    }
                }
            is JSPromise -> toValue(host)
            else -> throw UnsupportedOperationException(
                "无法将`JSValue`实例映射为原生变量：不支持的类型${javaClass}"
            )
        }
    }
}
/**
 * 将`CompletableFuture`类型映射为`JSValue`类型
 */
fun CompletableFuture<*>.toJSValue(host: TripJSIContext2): JSValue {
    // Creates a fresh JS Promise and returns it in an array together with its resolve and reject
    // functions; the Promise executor runs synchronously, so both are assigned before the array is
    // returned.
    return host.runSafely { jsContext ->
        val triple = host.evaluate(
            """
(() => {
    let resolver
    let rejecter
    const promise = new Promise((resolve, reject) => {
        resolver = resolve
        rejecter = reject
    })
    return [promise, resolver, rejecter]
})()
"""
        )
        // resolve and reject outlive this call: each is deleted by its own callback after use, and
        // they are deleted here only if setup fails.
        var resolve: JSFunction? = null
        var reject: JSFunction? = null
        try {
            val array = triple as? JSArray
                ?: throw UnsupportedOperationException("无法创建`Promise`实例，返回类型错误：不为`Array`")
            resolve = array.k(jsContext, 1) as? JSFunction
                ?: throw UnsupportedOperationException("无法创建`Promise`实例，返回类型错误：不含`resolve`")
            reject = array.k(jsContext, 2) as? JSFunction
                ?: throw UnsupportedOperationException("无法创建`Promise`实例，返回类型错误：不含`reject`")
            // If the future is already complete, thenAccept runs its action at once on the calling
            // thread; otherwise it runs on the thread that completes the future, and the work is
            // handed to host.runSafelyOnJSThread.
            thenAccept { value: Any? ->
                host.runSafelyOnJSThread {
                    var jsValue: JSValue? = null
                    try {
                        jsValue = value.toJSValue(host)
                        resolve!!.u(
                            this,
                            resolve,
                            arrayOf(jsValue)
                        )
                    } finally {
                        jsValue?.delete()
                        resolve!!.delete()
                    }
                }
            }.exceptionally { throwable: Throwable ->
                host.runSafelyOnJSThread {
                    var jsValue: JSValue? = null
                    try {
                        // Only the message text reaches JS; a null message becomes JSVoid through
                        // the null branch of toJSValue.
                        jsValue = throwable.localizedMessage.toJSValue(host)
                        reject!!.u(
                            this,
                            reject,
                            arrayOf(jsValue)
                        )
                    } finally {
                        jsValue?.delete()
                        reject!!.delete()
                    }
                }
                // Returning null completes the exceptionally stage normally; this stage also
                // receives failures from the thenAccept stage.
                null
            }
            // Element 0 is the Promise; returning it hands ownership to the caller, while triple
            // itself is deleted in finally.
            return@runSafely array.k(jsContext, 0)
                ?: throw UnsupportedOperationException("无法创建`Promise`实例，返回类型错误：不含`Promise`")
        } catch (e: Throwable) {
            // On any failure during setup, the captured functions are freed and the error is
            // rethrown.
            resolve?.delete()
            reject?.delete()
            throw e
        } finally {
            triple.delete()
        }
    }
}
/**
 * 将`JSPromise`类型映射为`CompletableFuture`类型
 */
fun JSPromise.toValue(host: TripJSIContext2): CompletableFuture<*> {
    return host.runSafely { jsContext ->
        // Promise状态：2为已成功，3为已失败，1为等待中
        when (x(jsContext)) {
            // A promise that has already settled becomes an already completed future at once, so
            // no callbacks are registered for it.
            2 -> {
                val result = w(jsContext)
                    ?: throw UnsupportedOperationException("无法将`JSPromise`实例转换为`CompletableFuture`实例：无法从已成功的`Promise`实例中获取结果")
                CompletableFuture.completedFuture(result.toValue(host))
            }
            3 -> {
                val reason = w(jsContext)
                    ?: throw UnsupportedOperationException("无法将`JSPromise`实例转换为`CompletableFuture`实例：无法从已失败的`Promise`实例中获取原因")
                // The failure carries a RuntimeException built from reason.g(jsContext), not the
                // converted reason value.
                CompletableFuture.failedFuture<Any?>(RuntimeException(reason.g(jsContext)))
            }
            1 -> {
                // A pending promise gets a then callback that completes result, and a catch
                // callback that fails it; result is returned before either callback has run.
                val result = CompletableFuture<Any?>()
                var thenFunction: JSFunction? = null
                var thenPromise: JSPromise? = null
                var catchFunction: JSFunction? = null
                var catchResult: JSValue? = null
                try {
                    // The function name combines result's identity hash and the current time,
                    // giving a name of the form __<hash>__<millis>__then__.
                    thenFunction = JSFunction(
                        jsContext,
                        object : JSCallback() {
                            override fun onCallFunction(args: Arguments?): JSValue {
                                // A Kotlin exception thrown during conversion is caught, turned
                                // into a JSException passed to jsContext.z and deleted; the
                                // callback still returns JSVoid.
                                val value = args?.d(0)
                                try {
                                    result.complete(value?.toValue(host))
                                } catch (e: Throwable) {
                                    val exception = JSException(jsContext, e.localizedMessage)
                                    jsContext.z(exception)
                                    exception.delete()
                                } finally {
                                    value?.delete()
                                }
                                return JSVoid()
                            }
                        },
                        "__${System.identityHashCode(result)}__${System.currentTimeMillis()}__then__"
                    )
                    thenPromise = v(jsContext, thenFunction)
                        ?: throw UnsupportedOperationException("无法将`JSPromise`实例转换为`CompletableFuture`实例：`then`方法调用失败")
                    catchFunction = JSFunction(
                        jsContext,
                        object : JSCallback() {
                            override fun onCallFunction(args: Arguments?): JSValue {
                                // Without an argument, the fallback message is used, so result
                                // always fails with a non-null message.
                                val value = args?.d(0)
                                try {
                                    result.completeExceptionally(
                                        RuntimeException(
                                            value?.g(jsContext) ?: "无法从`JSPromise`中获取到有效的异常信息"
                                        )
                                    )
                                } catch (e: Throwable) {
                                    val exception = JSException(jsContext, e.localizedMessage)
                                    jsContext.z(exception)
                                    exception.delete()
                                } finally {
                                    value?.delete()
                                }
                                return JSVoid()
                            }
                        },
                        "__${System.identityHashCode(result)}__${System.currentTimeMillis()}__catch__"
                    )
                    // catch is attached to the promise returned by then, so it also receives a
                    // rejection that passes through the then step.
                    catchResult = thenPromise.u(jsContext, catchFunction)
                        ?: throw UnsupportedOperationException("无法将`JSPromise`实例转换为`CompletableFuture`实例：`catch`方法调用失败")
                } finally {
                    // The Kotlin handles are released right after registration, whether it
                    // succeeded or not.
                    thenFunction?.delete()
                    thenPromise?.delete()
                    catchFunction?.delete()
                    catchResult?.delete()
                }
                // result stays in host.ongoingFutureSet until it completes; whenComplete then
                // removes it on either outcome.
                host.ongoingFutureSet[result] = Unit
                result.whenComplete { _, _ ->
                    host.ongoingFutureSet.remove(result)
                }
            }
            else -> error("无法将`JSPromise`实例转换为`CompletableFuture`实例：Promise状态异常")
        }
    }
}
