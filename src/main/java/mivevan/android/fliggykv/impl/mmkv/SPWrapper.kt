/*
 * One object serves as both SharedPreferences and its Editor, so it can be handed to code that
 * needs either type. Every typed getter and putter, contains, remove and clear throws
 * NullPointerException whatever the key, while edit, commit and apply return normally. Nothing is
 * stored, so the two roles share no state.
 */
package mivevan.android.fliggykv.impl.mmkv

import android.content.SharedPreferences

// Stub preferences/editor: reads and writes are unsupported and throw, edit() returns itself.
class SPWrapper : SharedPreferences, SharedPreferences.Editor {
    override fun getAll(): Map<String, *> {
        TODO("Not yet implemented")
    }

    /**
     * The default value is never returned, because the call throws before any lookup; the same
     * holds for each other typed getter here.
     */
    override fun getString(key: String, defValue: String?): String? {
        throw NullPointerException()
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        throw NullPointerException()
    }

    override fun getInt(key: String, defValue: Int): Int {
        throw NullPointerException()
    }

    override fun getLong(key: String, defValue: Long): Long {
        throw NullPointerException()
    }

    override fun getFloat(key: String, defValue: Float): Float {
        throw NullPointerException()
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        throw NullPointerException()
    }

    override fun contains(key: String): Boolean {
        throw NullPointerException()
    }

    /**
     * Returning this means put calls chained off edit() reach this same object, so they throw just
     * as the getters do.
     */
    override fun edit(): SharedPreferences.Editor {
        return this
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        TODO("Not yet implemented")
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        TODO("Not yet implemented")
    }

    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun putInt(key: String, value: Int): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun putLong(key: String, value: Long): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun remove(key: String): SharedPreferences.Editor {
        throw NullPointerException()
    }

    override fun clear(): SharedPreferences.Editor {
        throw NullPointerException()
    }

    /**
     * Always reports success because no pending change exists to write; apply below likewise has
     * nothing to do.
     */
    override fun commit(): Boolean {
        return true
    }

    override fun apply() {
    }
}
