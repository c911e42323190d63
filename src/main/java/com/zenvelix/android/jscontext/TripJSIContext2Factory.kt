/*
 * Builds a `TripJSIContext2` on the calling `Looper` thread. It rejects threads without a
 * `Looper`, runs `InitUcCoreWork.execute` reflectively with the given `Context`, then creates a
 * `JSEngine` named with a random UUID and a context from that engine. A `RuntimeException` is
 * thrown when either creation returns null. The returned object is bound to this same thread.
 */
package com.zenvelix.android.jscontext

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.annotation.WorkerThread
import com.alibaba.jsi.standard.JSEngine
import com.taobao.trip.launcher.startup.InitUcCoreWork
import java.util.UUID
import kotlin.jvm.JvmOverloads

/**
 * `TripJSIContext2`工厂类
 */
class TripJSIContext2Factory {
    /**
     * 在当前线程创建独立的`UCSDK`引擎上下文
     *
     * [1]`context`可能是`Context.getApplicationContext()`的返回对象
     * [2]`contextNamePrefix`用作引擎上下文名称的前缀，为空或空白时使用`jsi_context`
     */
    @JvmOverloads
    @WorkerThread
    fun createTripJSIContext2(
        context: Context,
        contextNamePrefix: String? = null,
    ): TripJSIContext2 {
        // JS引擎只允许在有`Looper`的线程上使用
        if (Looper.myLooper() == null) {
            // Checked before any initialization, because `TripJSIContext2` builds its `Handler`
            // from `Looper.myLooper()` and needs a non-null `Looper`.
            throw UnsupportedOperationException(
                "仅允许在创建过`Looper`的线程上使用JS引擎"
            )
        }

        // 通过反射调用`InitUcCoreWork.execute`初始化UC内核
        val initUcCoreWork = InitUcCoreWork::class.java.newInstance()
        // `isAccessible` lets the call reach `execute` even if it is not public. Anything
        // `execute` throws arrives wrapped in `InvocationTargetException`.
        InitUcCoreWork::class.java.getDeclaredMethod("execute", Context::class.java).let {
            it.isAccessible = true
            it.invoke(initUcCoreWork, context)
        }

        val parameter = Bundle().apply {
            putString("name", "JSEngine-${UUID.randomUUID()}")
            putString("version", "1.0")
        }
        val engine = JSEngine.createInstance(context, parameter) ?: throw RuntimeException(
            "引擎创建失败：创建`JSEngine`失败"
        )
        // A null prefix and a blank prefix both fall back to `jsi_context`, so a prefix of "  "
        // yields a name like `jsi_context-<uuid>`. The random UUID suffix gives each context a
        // fresh name.
        val jsContext = engine.createContext("${
            when (contextNamePrefix) {
                null -> "jsi_context"
                else -> contextNamePrefix.takeIf { it.isNotBlank() } ?: "jsi_context"
            }
        }-${UUID.randomUUID()}") ?: throw RuntimeException(
            "引擎创建失败：创建`JSContext`失败"
        )

        return TripJSIContext2(engine, jsContext)
    }
}
