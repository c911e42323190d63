/*
 * Defines the contract for uploading a batch of ILog entries and optionally reporting a result
 * code together with the logs.
 */
package com.taobao.taobao.message.monitor.upload

import com.taobao.taobao.message.monitor.model.ILog

interface ILogUpload<T: ILog> {
    fun upload(logs:List<T>, callback:((Int, List<T>) -> Unit)? = null)
}
