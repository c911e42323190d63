// Stand-in for the messaging SDK's monitor core (com.taobao.taobao.message.monitor.core): where a new task looks for a queued task to merge into.
package com.taobao.taobao.message.monitor.core

enum class MergeTaskMode {
    NONE,
    MERGE_FROM_HEAD,
    MERGE_FROM_TAIL
}
