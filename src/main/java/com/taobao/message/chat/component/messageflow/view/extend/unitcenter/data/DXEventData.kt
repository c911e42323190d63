/*
 * Bundles a DinamicX event with its argument array and runtime context into one object.
 */
package com.taobao.message.chat.component.messageflow.view.extend.unitcenter.data

import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.event.DXEvent

/**
 * Being a plain class, equality compares references, not fields.
 */
class DXEventData(val event: DXEvent,
                  val args: Array<Any>,
                  val runtimeContext: DXRuntimeContext) {
}
