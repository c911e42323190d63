package com.zenvelix.android.jscontext

/**
 * 引擎销毁时，用于异常结束尚未完成的异步任务（`JSPromise`转换出的`CompletableFuture`）
 */
class JSEngineDestroyInterruptionException(message: String) : RuntimeException(message)
