// Stand-in for the messaging SDK's monitor core (com.taobao.taobao.message.monitor.core): a queued task that can absorb a later task of its kind.
package com.taobao.taobao.message.monitor.core

interface IMergeTask {
    /** True when [task] is of a kind this task can absorb. */
    fun isMerge(task: IMergeTask): Boolean

    /** Absorbs [task]; true when it did, so [task] need not be queued. */
    fun mergeTask(task: IMergeTask): Boolean
}
