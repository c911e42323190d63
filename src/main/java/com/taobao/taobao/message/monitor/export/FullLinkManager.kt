/*
 * Carries a FullLinkContext from the thread that creates a BaseRunnable to the thread that runs
 * it. runnableInit stores the creating thread's context in a map keyed by the runnable.
 * beforeExecute then moves that context into the executing thread's ThreadLocal and drops the map
 * entry. The map is shared across threads and guarded by synchronizing on it.
 */
package com.taobao.taobao.message.monitor.export

import com.taobao.message.kit.threadpool.BaseRunnable
import com.taobao.message.kit.threadpool.CoordinatorThreadSubscriber
import com.taobao.message.kit.util.MessageLog

/**
 * 线程池内部监听器
 */
object FullLinkManager : CoordinatorThreadSubscriber {
    private val threadLocalContext: ThreadLocal<FullLinkContext> =
        ThreadLocal<FullLinkContext>()

    /**
     * An entry lives from runnableInit until beforeExecute for the same runnable, so a runnable
     * that never executes keeps its entry.
     */
    private val runnableContextCache = LinkedHashMap<BaseRunnable, FullLinkContext>()
    override fun beforeExecute(runnable: BaseRunnable) {
        synchronized(runnableContextCache) {
            // Runnables created without a context are never cached, so this clears the thread-local
            // left by any earlier task.
            if (!runnableContextCache.containsKey(runnable)) {
                threadLocalContext.remove()
                return
            }
            val fullLinkContext = runnableContextCache[runnable]
            threadLocalContext.set(fullLinkContext)
            runnableContextCache.remove(runnable)
            MessageLog.i(
                "BaseRunnable",
                "runnableContextCache contains fullLinkContext, " + "runnableContextCache.size = " + runnableContextCache.size
            )
        }
    }

    override fun runnableInit(runnable: BaseRunnable) {
        val fullLinkContext = threadLocalContext.get()
        // When this thread has no context, nothing is cached.
        if (fullLinkContext != null) {
            synchronized(runnableContextCache) {
                runnableContextCache[runnable] = fullLinkContext
                MessageLog.i(
                    "BaseRunnable",
                    "threadLocal contains fullLinkContext, " + "runnableContextCache.size = " + runnableContextCache.size
                )
            }
        }
    }
}
