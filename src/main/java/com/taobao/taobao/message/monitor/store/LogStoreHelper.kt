/*
 * Builds and runs single-statement INSERT and UPDATE SQL on a SQLite database. Each helper logs
 * the SQL and returns false instead of throwing when building or running it fails.
 */
package com.taobao.taobao.message.monitor.store

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.taobao.message.kit.util.MessageLog

/**
 * Indexed by the SQLiteDatabase CONFLICT_* constants: index 0 (CONFLICT_NONE) adds no clause, and
 * index 5 (CONFLICT_REPLACE) adds OR REPLACE.
 */
private val CONFLICT_CLAUSES = arrayOf("", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE ")

/**
 * The parameter i selects the conflict clause and must be between 0 and 5. A value outside that
 * range throws inside the try, so the call returns false.
 */
fun insertRow(db: SQLiteDatabase, table: String, nullColumnHack: String?, initialValues: Map<String, Any?>, i: Int): Boolean {
    try {
        val sql = StringBuilder()
        sql.append("INSERT")
        sql.append(CONFLICT_CLAUSES[i])
        sql.append(" INTO ")
        sql.append(table)
        sql.append('(')
        var bindArgs: Array<Any?>? = null
        var size = initialValues.size
        if (size > 0) {
            bindArgs = arrayOfNulls(size)
            var i = 0
            // Column names follow the map's iteration order, and each value is bound at the same
            // position. For example, entries a and b give (a,b) VALUES (?,?) with bindArgs [a's
            // value, b's value].
            initialValues.forEach { (key, values) ->
                sql.append(if (i > 0) "," else "")
                sql.append(key)
                bindArgs[i++] = values
            }
            sql.append(')')
            sql.append(" VALUES (")
            // The counter is reused to emit exactly one placeholder per bound value, so the
            // placeholder count always matches bindArgs.
            i = 0
            while (i < size) {
                sql.append(if (i > 0) ",?" else "?")
                i++
            }
        } else {
            sql.append("null) VALUES (NULL")
        }
        sql.append(')')
        MessageLog.i("MonitorManager", "sql = $sql")
        db.execSQL(sql.toString(), bindArgs ?: arrayOf())
    } catch (e: Exception) {
        MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        return false
    }
    return true
}

fun updateRow(db: SQLiteDatabase, table: String, updateKey: String, updateValue: Any, whereKey: String, whereValue: Any): Boolean {
    try {
        val sql = StringBuilder()
        // updateValue is written into the SQL text as is. Only whereValue is bound, and it is
        // passed in its string form.
        sql.append("UPDATE $table SET $updateKey = $updateValue WHERE $whereKey = ?")
        MessageLog.e("MonitorManager", "update SQL = $sql")
        db.execSQL(sql.toString(), arrayOf<Any>(whereValue.toString()))
    } catch (e: Exception) {
        MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        return false
    }
    return true
}
