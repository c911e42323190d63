/*
 * Persists MonitorLog records in the monitor_log SQLite table, using DatabaseHelper's writable
 * database. insertLogs turns each log into an ordered column map for insertRow, and parseCursor
 * reverses that mapping when queryLogs reads rows back. Both must therefore agree on column names
 * and encodings: nullable login, net and env are stored as -1, Booleans go through DBUtil, and
 * value is stored as a JSON string. Deletes and inserts each run in one transaction per call,
 * while queryLogs and deleteExpired filter on the time column. Drag-parameter queries and updates
 * are not supported.
 */
package com.taobao.taobao.message.monitor.store

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.IDragParam
import com.taobao.taobao.message.monitor.model.MonitorLog

class MonitorLogStore : ILogStore<MonitorLog, IDragParam> {

    companion object {
        private const val TAG = "MonitorManager"
    }

    /**
     * Reads every remaining row of the cursor into a MonitorLog. Columns are looked up by name, so
     * the cursor must carry each column named here, as SELECT * does.
     */
    private fun parseCursor(cursor: Cursor): List<MonitorLog> {
        val result: MutableList<MonitorLog> = ArrayList()
        while (cursor.moveToNext()) {
            val net = cursor.getInt(cursor.getColumnIndex("net"))
            val login = cursor.getInt(cursor.getColumnIndex("login"))
            val env = cursor.getInt(cursor.getColumnIndex("env"))
            val logId = cursor.getString(cursor.getColumnIndex("log_id"))
            val time = cursor.getLong(cursor.getColumnIndex("time"))
            val logType = cursor.getInt(cursor.getColumnIndex("log_type"))
            val userId = cursor.getString(cursor.getColumnIndex("usr_id"))
            val module = cursor.getString(cursor.getColumnIndex("module"))
            val point = cursor.getString(cursor.getColumnIndex("point"))
            val valueString = cursor.getString(cursor.getColumnIndex("value")) ?: null
            // A stored value that is not valid JSON is logged and read as null, rather than
            // failing the whole row.
            val value: JSONObject? = try {
                if (valueString == null) {
                    null
                } else {
                    JSON.parseObject(valueString)
                }
            } catch (e: Exception) {
                MessageLog.e(TAG, Log.getStackTraceString(e))
                null
            }
            val deviceId = cursor.getString(cursor.getColumnIndex("device_id"))
            val appKey = cursor.getString(cursor.getColumnIndex("app_key"))
            val appVersion = cursor.getString(cursor.getColumnIndex("app_version"))
            val sdkVersion = cursor.getString(cursor.getColumnIndex("sdk_version"))
            val osVersion = cursor.getString(cursor.getColumnIndex("os_version"))
            val deviceVersion = cursor.getString(cursor.getColumnIndex("device_version"))
            // mtop, accs and foreground are decoded with DBUtil.intToBoolean, the counterpart of
            // the booleanToInt calls in insertLogs. is_colored counts as true only when it is
            // exactly 1.
            val mtop = DBUtil.intToBoolean(cursor.getInt(cursor.getColumnIndex("mtop")))
            val accs = DBUtil.intToBoolean(cursor.getInt(cursor.getColumnIndex("accs")))
            val foreground = DBUtil.intToBoolean(cursor.getInt(cursor.getColumnIndex("foreground")))
            val isColored = cursor.getInt(cursor.getColumnIndex("is_colored")) == 1
            // The -1 written by insertLogs turns back into null for login, net and env. For
            // example, a stored net of -1 gives net = null, while 0 stays 0.
            result.add(MonitorLog(logId, time, logType, userId, module, point, value, deviceId, appKey, appVersion, sdkVersion, osVersion, deviceVersion, if (login == -1) null else login, if (net == -1) null else net, if (env == -1) null else env, mtop, accs, foreground, isColored))
        }
        return result
    }

    override fun deleteLogs(logList: List<MonitorLog>): Boolean {
        val db = DatabaseHelper.getHelper().writableDatabase
        if (db == null) {
            MessageLog.e(TAG, "db is null")
            return false
        }
        // All deletes share one transaction. Any exception skips setTransactionSuccessful, so
        // endTransaction rolls back every delete in the batch and the call returns false.
        return try {
            db.beginTransaction()
            for (log in logList) {
                // Rows are matched by log_id, one statement per log. A log whose id has no row
                // deletes nothing and does not fail.
                db.execSQL("DELETE FROM monitor_log WHERE log_id = ?", arrayOf<Any?>(log.logId))
            }
            db.setTransactionSuccessful()
            true
        } catch (e: Exception) {
            MessageLog.e(TAG, Log.getStackTraceString(e))
            false
        } finally {
            db.endTransaction()
        }
    }

    override fun insertLogs(logList: List<MonitorLog>): Boolean {
        val db = DatabaseHelper.getHelper().writableDatabase
        // Without a database nothing is written and the call returns false.
        if (db != null) {
            db.beginTransaction()
            try {
                for (log in logList) {
                    // A LinkedHashMap keeps insertion order, which insertRow uses for both the
                    // column list and the bind positions.
                    val values = LinkedHashMap<String, Any?>()
                    values["log_id"] = log.logId
                    values["time"] = log.time
                    values["log_type"] = log.logType
                    values["usr_id"] = log.userId
                    values["module"] = log.module
                    values["point"] = log.point
                    // A null value leaves the value column out of this INSERT entirely.
                    log.value?.let {
                        values["value"] = JSON.toJSONString(it)
                    }
                    values["device_id"] = log.deviceId
                    values["app_key"] = log.appKey
                    values["app_version"] = log.appVersion
                    values["sdk_version"] = log.sdkVersion
                    values["os_version"] = log.osVersion
                    values["device_version"] = log.deviceVersion
                    // Null login, net and env become -1, the marker that parseCursor maps back to
                    // null.
                    values["login"] = (log.login ?: -1)
                    values["net"] = (log.net ?: -1)
                    values["env"] = (log.env ?: -1)
                    values["mtop"] = DBUtil.booleanToInt(log.mtop)
                    values["accs"] = DBUtil.booleanToInt(log.accs)
                    values["foreground"] = DBUtil.booleanToInt(log.foreground)
                    values["is_colored"] = log.isColored
                    insertRow(db, "monitor_log", null, values, SQLiteDatabase.CONFLICT_NONE)
                }
                // true is returned only after every log has been passed to insertRow and the
                // transaction has been marked successful. An exception is logged and falls through
                // to false, and the transaction is rolled back.
                db.setTransactionSuccessful()
                return true
            } catch (e: Exception) {
                MessageLog.e(TAG, Log.getStackTraceString(e))
            } finally {
                db.endTransaction()
            }
        }
        return false
    }

    /**
     * Returns at most 5000 colored rows, with no ORDER BY. The window 259200000 ms equals 3 ×
     * 86,400,000 and is measured from the current clock. A failure while querying or parsing is
     * logged and yields an empty list.
     */
    override fun queryLogs(): List<MonitorLog> {
        // colored logs of the last three days
        val query = StringBuilder().append("SELECT * FROM monitor_log")
                .append(" WHERE time > ").append(System.currentTimeMillis() - 259200000)
                .append(" AND is_colored = 1")
                .append(" LIMIT 5000")
                .toString()
        MessageLog.i(TAG, "querySQL = $query")
        var cursor: Cursor? = null
        val logs: MutableList<MonitorLog> = ArrayList()
        try {
            val db = DatabaseHelper.getHelper().writableDatabase
            if (db != null) {
                cursor = db.rawQuery(query, null) ?: throw RuntimeException("db is null")
                val lm = parseCursor(cursor)
                logs.addAll(lm)
            } else {
                throw RuntimeException("db is null")
            }
        } catch (e: Exception) {
            MessageLog.e(TAG, Log.getStackTraceString(e))
        } finally {
            // The cursor is closed on every path, including after a parse failure.
            cursor?.close()
        }
        return logs
    }

    /**
     * Returns false only when the database is missing or the DELETE throws. The cutoff 604800000
     * ms equals 7 × 86,400,000 and is taken from the current clock on each call.
     */
    override fun deleteExpired(): Boolean {
        try {
            val db = DatabaseHelper.getHelper().writableDatabase
            if (db != null) {
                // drops logs older than seven days
                db.execSQL("DELETE FROM monitor_log WHERE time < ${System.currentTimeMillis() - 604800000}")
            } else {
                throw RuntimeException("db is null")
            }
        } catch (e: Exception) {
            MessageLog.e(TAG, Log.getStackTraceString(e))
            return false
        }
        return true
    }

    override fun queryByDragParam(dragParam: IDragParam): List<MonitorLog> {
        // Every call throws, so callers must not use drag-parameter queries on this store.
        throw RuntimeException("not impl")
    }

    override fun updateData(updateDatas: List<UpdateDataParam>): Boolean {
        // In debug builds the call throws. In other builds it changes nothing and reports failure
        // by returning false.
        if (Env.isDebug()) {
            throw RuntimeException("not supported")
        } else {
            return false
        }
    }

}
