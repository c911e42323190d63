/*
 * Names one log by id, the column key, and the new value to set.
 */
package com.taobao.taobao.message.monitor.store

data class UpdateDataParam(val logId: String, val updateKey: String, val value: Any)
