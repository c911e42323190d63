/*
 * Declares empty constant holders: an outer companion object and a companion inside the nested
 * INIT interface.
 */
package com.taobao.taobao.message.monitor

interface MessageMonitorConstants {

    companion object {
    }

    interface INIT {
        companion object {
        }
    }
}
