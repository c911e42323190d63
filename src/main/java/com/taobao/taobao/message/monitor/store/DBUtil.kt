/*
 * Converts between a nullable Boolean and an Int column value: true is 1, false is 0, and null is
 * -1.
 */
package com.taobao.taobao.message.monitor.store

class DBUtil {
    companion object {
        fun booleanToInt(value: Boolean?): Int {
            return when (value) {
                true -> 1
                false -> 0
                null -> -1
            }
        }

        fun intToBoolean(value: Int): Boolean? {
            return when (value) {
                1 -> true
                // Any value other than 1 or 0, including -1, reads back as null.
                0 -> false
                -1 -> null
                else -> null
            }
        }
    }
}
