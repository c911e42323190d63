/*
 * Defines a key-value store contract. Typed put methods report success as a Boolean, and get
 * methods return the supplied default when a key is absent. It also covers whole-store key
 * listing, sizing, clearing and trimming.
 */
package mivevan.android.fliggykv.api

interface IKV {
    fun putString(key: String, value: String?): Boolean
    fun putLong(key: String, value: Long): Boolean
    fun putBytes(key: String, value: ByteArray?): Boolean

    fun getString(key: String, defValue: String?): String?
    fun getLong(key: String, defValue: Long): Long
    fun getBytes(key: String, defValue: ByteArray?): ByteArray?


    fun containsKey(key: String): Boolean
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean): Boolean

    fun getAllKeys(): Set<String>

    fun getTotalSize(): Long

    fun clear()

    fun remove(key: String)

    fun trim()

}
