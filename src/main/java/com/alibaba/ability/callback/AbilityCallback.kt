package com.alibaba.ability.callback

import com.alibaba.ability.MegaUtils
import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecutingResult
import com.alibaba.ability.result.FinishResult
import com.alibaba.ability.result.InternalResult

/**
 * AbilityCallback 能力的结果回调类
 *
 * @constructor Creates a new callback.
 * @property listener 实际需要回调的侦听器
 */
open class AbilityCallback(private val listener: IOnCallbackListener) {

    /**
     * Report an error event when executing this ability.
     *
     * @param result The execute error result.
     */
    fun onError(result: ErrorResult) {
        // All three result kinds go to the same listener unchanged.
        listener.onCallback(result)
    }

    /**
     * Report a finish event when executing this ability.
     *
     * @param result The execute finish result.
     */
    fun onFinish(result: FinishResult) {
        listener.onCallback(result)
    }

    /**
     * Report an executing event in the process of execution.
     *
     * @param result The execute executing result.
     */
    fun onExecuting(result: ExecutingResult) {
        listener.onCallback(result)
    }

    /** finalize 函数 */
    @Suppress("ProtectedInFinal", "Unused", "EmptyMethod")
    protected fun finalize() {
        // finalize runs on the GC finalizer thread. A negative delay never takes the inline path,
        // so the call is always posted to the main thread.
        MegaUtils.runOnMainThreadDelayed({
            // Sends InternalResult(99) after this callback object has been garbage-collected.
            listener?.onCallback(InternalResult(99))
        }, -1)
    }
}
