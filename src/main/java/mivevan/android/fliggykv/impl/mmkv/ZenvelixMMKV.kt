/*
 * Adapts one MMKV instance to IKV by mapping each call straight onto its MMKV counterpart.
 * Defaults, encoding and persistence therefore all come from MMKV itself.
 */
package mivevan.android.fliggykv.impl.mmkv

import com.tencent.mmkv.MMKV

import mivevan.android.fliggykv.api.IKV

class ZenvelixMMKV(private val delegate: MMKV) : IKV {
    override fun getString(key: String, defValue: String?): String? {
        return delegate.decodeString(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return delegate.decodeLong(key, defValue)
    }

    override fun getBytes(key: String, defValue: ByteArray?): ByteArray? {
        return delegate.decodeBytes(key, defValue)
    }

    override fun containsKey(key: String): Boolean {
        return delegate.containsKey(key)
    }

    override fun remove(key: String) {
        delegate.removeValueForKey(key)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return delegate.decodeBool(key, defValue)
    }

    /**
     * A null value is passed to MMKV's encode as it is, and the Boolean returned is MMKV's own
     * success flag.
     */
    override fun putString(key: String, value: String?): Boolean {
        return delegate.encode(key, value)
    }

    override fun putLong(key: String, value: Long): Boolean {
        return delegate.encode(key, value)
    }

    override fun putBytes(key: String, value: ByteArray?): Boolean {
        return delegate.encode(key, value)
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return delegate.encode(key, value)
    }

    override fun getAllKeys(): Set<String> {
        // The !! throws NullPointerException if MMKV returns null for the key list; toSet copies
        // the array into a read-only set.
        return delegate.allKeys()!!.toSet()
    }

    override fun getTotalSize(): Long {
        return delegate.totalSize()
    }

    override fun clear() {
        delegate.clearAll()
    }

    /**
     * Asks MMKV to shrink its backing file to fit the data it currently holds.
     */
    override fun trim() {
        delegate.trim()
    }
}
