/*
 * Owns one engine and context pair and ties all use to the thread whose `Looper` existed at
 * construction. `runSafely` checks that thread before passing the context to a block.
 * `runSafelyOnJSThread` posts work to that `Looper` from anywhere. `close` first completes every
 * future still in `ongoingFutureSet` exceptionally, then releases the scope, the context and the
 * engine.
 */
package com.zenvelix.android.jscontext

import android.os.Handler
import android.os.Looper
import com.alibaba.jsi.standard.JSContext
import com.alibaba.jsi.standard.JSEngine
import com.alibaba.jsi.standard.js.EngineScope
import java.util.concurrent.ConcurrentHashMap
import java9.util.concurrent.CompletableFuture

/*
 * `Android`平台下`JS`引擎上下文封装类
 *
 * 对象的执行线程在构造时确定：构造函数必须在已创建`Looper`的线程上调用，之后的所有
 * 操作都必须在同一线程上进行。使用完毕后必须调用`close`释放引擎资源。
 */
class TripJSIContext2(
    private val jsEngine: JSEngine,
    private val jsContext: JSContext,
) {
    private val scope: EngineScope = EngineScope(jsEngine)

    // 绑定到构造时所在线程的`Looper`
    private val handler = Handler(Looper.myLooper()!!)

    /*
     * 尚未完成的异步任务，引擎销毁时会被统一异常结束
     */
    internal val ongoingFutureSet: ConcurrentHashMap<CompletableFuture<*>, Unit> = ConcurrentHashMap()

    /**
     * 销毁引擎：异常结束所有未完成的异步任务，然后释放作用域、上下文和引擎
     */
    fun close() = runSafely { jsContext ->
        debugCheck(!jsContext.r()) {
            "引擎销毁失败：不要在`TripJSIContext2`对象销毁后继续进行操作"
        }

        // 先取出所有未结束的`future`
        val ongoingFutures = ongoingFutureSet.keys.toTypedArray()
        // 从集合中即刻移除它们
        ongoingFutureSet.clear()
        // 以异常结束它们
        for (future in ongoingFutures) {
            // Each future from the snapshot gets its own exception instance. The snapshot was
            // taken before clearing, so this loop does not iterate a set that is being emptied.
            future.completeExceptionally(JSEngineDestroyInterruptionException("引擎销毁导致`JSPromise`中断"))
        }

        // The engine is disposed last, after the context that `createContext` produced from it.
        scope.b()
        jsContext.b()
        jsEngine.dispose()
    }

    /**
     * 在创建该对象的线程上，以有效的`JSContext`执行[block]
     */
    internal fun <T> runSafely(block: (JSContext) -> T): T {
        // 只允许在创建该对象的`Looper`线程上调用
        check(handler.looper == Looper.myLooper()) {
            "请在单一线程上使用`TripJSIContext2`"
        }

        debugCheck(!jsContext.r()) {
            "不要在`TripJSIContext2`对象销毁后继续进行操作"
        }
        // The block's result is returned unchanged, so callers such as `onCallFunction` can use
        // `runSafely` to produce values.
        return block(jsContext)
    }

    /**
     * 将[block]投递到该对象所在线程上，通过[runSafely]执行；上下文已销毁时不执行
     */
    internal fun runSafelyOnJSThread(block: JSContext.() -> Unit) {
        // The condition is evaluated when the task runs on the `Looper` thread, not at post time.
        // When it fails, the block is dropped without any notice to the caller.
        handler.post(object : Runnable {
            override fun run() {
                if (!jsContext.r()) {
                    runSafely { block(it) }
                }
            }
        })
    }
}
