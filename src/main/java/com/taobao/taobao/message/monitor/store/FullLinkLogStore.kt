/*
 * Persists full-link trace logs in the full_link_log table through DatabaseHelper's shared helper.
 * Inserts, deletes and updates each run a whole batch inside one transaction. An exception rolls
 * the batch back and returns false, and only a complete run is committed. Queries build SQL, run
 * it as a raw query, turn rows back into FullLinkLog through parseCursor, and close the cursor in
 * finally. On error they return an empty list. The companion constants double as the schema column
 * names in DatabaseHelper.onCreate, so renaming one changes both the table and every query.
 */
package com.taobao.taobao.message.monitor.store

import android.database.Cursor
import android.util.Log
import com.alibaba.fastjson.JSON
import com.taobao.message.kit.util.MessageLog
import com.taobao.taobao.message.monitor.model.FullLinkDragParam
import com.taobao.taobao.message.monitor.model.FullLinkLog
import com.taobao.taobao.message.monitor.model.IDragParam

class FullLinkLogStore : ILogStore<FullLinkLog, IDragParam> {

    /**
     * Column names shared with DatabaseHelper's CREATE TABLE. A database created under the old
     * names would no longer match after a rename.
     */
    companion object {
        const val TABLE_FULL_LINK_LOG = "full_link_log"
        const val LOG_ID = "log_id"
        const val TYPE_ID = "type_id"
        const val USR_ID = "usr_id"

        // traceId
        const val TRACE_ID = "tcid"

        // srvId
        const val SRVID = "srvid"

        // traceType
        const val TRACE_TYPE = "tctp"

        // subTraceType
        const val SUB_TRACE_TYPE = "stctp"

        // stepId
        const val STEP_ID = "step_id"

        // parent
        const val PARENT = "parent"

        const val CODE = "code"

        // direction
        const val DIRECTION = "direction"
        const val SDK_VERSION = "sdk_version"
        const val DEVICE_ID = "device_id"
        const val APP_KEY = "app_key"
        const val APP_VERSION = "app_version"
        const val IS_COLORED = "is_colored"
        const val TIME = "time"
        const val EXT = "ext"
        const val TILE_EXT = "tile_ext"
    }

    /**
     * Walks the cursor from its current position to the end and builds one FullLinkLog per row.
     * The cursor is not closed here; the callers close it.
     */
    private fun parseCursor(cursor: Cursor): MutableList<FullLinkLog> {
        val ret = mutableListOf<FullLinkLog>()
        while (cursor.moveToNext()) {
            val logId = cursor.getString(cursor.getColumnIndex(LOG_ID))
            val typeId = cursor.getInt(cursor.getColumnIndex(TYPE_ID))
            val usrId = cursor.getString(cursor.getColumnIndex(USR_ID))
            val traceId = cursor.getString(cursor.getColumnIndex(TRACE_ID))
            val srvId = cursor.getString(cursor.getColumnIndex(SRVID))
            val tctp = cursor.getString(cursor.getColumnIndex(TRACE_TYPE))
            val stctp = cursor.getString(cursor.getColumnIndex(SUB_TRACE_TYPE))
            val stepId = cursor.getString(cursor.getColumnIndex(STEP_ID))
            val parent = cursor.getString(cursor.getColumnIndex(PARENT))
            val code = cursor.getString(cursor.getColumnIndex(CODE))
            val direction = cursor.getInt(cursor.getColumnIndex(DIRECTION))
            val sdkVersion = cursor.getString(cursor.getColumnIndex(SDK_VERSION))
            val deviceId = cursor.getString(cursor.getColumnIndex(DEVICE_ID))
            val appKey = cursor.getString(cursor.getColumnIndex(APP_KEY))
            val appVersion = cursor.getString(cursor.getColumnIndex(APP_VERSION))
            val time = cursor.getLong(cursor.getColumnIndex(TIME))
            val extStr = cursor.getString(cursor.getColumnIndex(EXT))
            // Ext is stored as a JSON object. Each value is flattened with toString into an
            // insertion-ordered string map. A null column or unparsable JSON yields a null ext and
            // does not fail the row.
            val ext =
                    if (extStr != null) {
                        try {
                            val tmp: LinkedHashMap<String, String> = LinkedHashMap()
                            JSON.parseObject(extStr)?.forEach {
                                tmp[it.key] = it.value.toString()
                            }
                            tmp
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
            val tileExtStr = cursor.getString(cursor.getColumnIndex(TILE_EXT))
            // Tile_ext keeps the parsed JSON object as is. As with ext, bad JSON gives null.
            val tileExt =
                    if (tileExtStr != null) {
                        try {
                            JSON.parseObject(tileExtStr)
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }

            // Only the stored value 1 counts as colored. Any other integer reads as false.
            val isColored = cursor.getInt(cursor.getColumnIndex(IS_COLORED)) == 1

            ret.add(FullLinkLog(
                    logId, typeId, usrId, traceId, srvId, tctp, stctp, stepId, parent, code, direction, sdkVersion, deviceId, appKey, appVersion, time, ext, tileExt, isColored

            ))
        }
        return ret
    }

    /**
     * Deletes each given log by log_id inside one transaction. An empty list commits nothing and
     * returns true. Ids with no matching row delete nothing and still count as success.
     */
    override fun deleteLogs(logList: List<FullLinkLog>): Boolean {
        val db = DatabaseHelper.getHelper().writableDatabase
        if (db == null) {
            MessageLog.e("MonitorManager", "db is null")
            return false
        }

        return try {
            db.beginTransaction()

            logList.forEach {
                db.execSQL("DELETE FROM $TABLE_FULL_LINK_LOG WHERE $LOG_ID = ?", arrayOf<Any?>((it as FullLinkLog).getLogId()))
            }

            db.setTransactionSuccessful()
            true
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            false
        } finally {
            // endTransaction without setTransactionSuccessful rolls back every delete made so far
            // in this batch.
            db.endTransaction()
        }
    }

    override fun insertLogs(logList: List<FullLinkLog>): Boolean {
        // The cast and every insert sit inside the try. Any exception is logged, rolls back the
        // batch, and falls through to return false.
        val db = DatabaseHelper.getHelper().writableDatabase ?: return false

        db.beginTransaction()
        try {
            (logList as MutableList<FullLinkLog>).forEach {
                with(it) {
                    val values = mutableMapOf<String, Any?>().apply {
                        put(LOG_ID, this@with.getLogId())
                        put(TYPE_ID, this@with.getTypeId())
                        put(USR_ID, this@with.getUserId())
                        put(TRACE_ID, this@with.getTcid())
                        // Srvid, ext and tile_ext are put only when non-null, leaving those
                        // nullable columns empty otherwise.
                        getSrvId()?.apply { put(SRVID, this) }
                        put(TRACE_TYPE, this@with.getTctp())
                        put(SUB_TRACE_TYPE, this@with.getStctp())
                        put(STEP_ID, this@with.getNodeId())
                        put(PARENT, this@with.getPreNodeId())
                        put(CODE, this@with.getCode())
                        put(DIRECTION, this@with.getDirection())
                        put(SDK_VERSION, this@with.getSdkVersion())
                        put(DEVICE_ID, getDeviceId())
                        put(APP_KEY, this@with.getAppKey())
                        put(APP_VERSION, this@with.getAppVersion())
                        put(IS_COLORED, this@with.isColored())
                        put(TIME, this@with.getTime())
                        this@with.getExtData()?.let {
                            put(EXT, JSON.toJSONString(it))
                        }

                        this@with.getTileExt()?.let {
                            put(TILE_EXT, JSON.toJSONString(it))
                        }
                    }
                    // The map of column values goes to insertRow, one row per log.
                    insertRow(db, TABLE_FULL_LINK_LOG, null, values, 0)
                }
            }
            db.setTransactionSuccessful()
            return true
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        } finally {
            db.endTransaction()

        }
        return false
    }

    /**
     * Returns colored logs from the last three days, at most 5000 rows. For example, with now at
     * 1,000,000,000,000 ms the lower bound is 1,000,000,000,000 minus 259,200,000, which is
     * 999,740,800,000. The cutoff is inlined into the SQL text, not bound as an argument.
     */
    override fun queryLogs(): List<FullLinkLog> {
        val sql =
                "SELECT * FROM $TABLE_FULL_LINK_LOG " +
                        "WHERE $TIME > ${System.currentTimeMillis() - 3 * 86400000} AND $IS_COLORED = 1 LIMIT 5000"
        MessageLog.i("MonitorManager", "querySQL = $sql")
        var cursor: Cursor? = null
        return try {
            // A null database throws inside the try, so the caller receives an empty list, not an
            // exception.
            cursor = DatabaseHelper.getHelper().writableDatabase?.rawQuery(sql, null)
                        ?: throw RuntimeException("db is null")
            parseCursor(cursor)
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Removes rows older than seven days, which is 604,800,000 ms before now. The product fits in
     * an Int before being subtracted from the Long time.
     */
    override fun deleteExpired(): Boolean {
        return try {
            val db = DatabaseHelper.getHelper().writableDatabase ?: throw RuntimeException("db is null")
            db.execSQL("DELETE FROM $TABLE_FULL_LINK_LOG WHERE $TIME < ${System.currentTimeMillis() - 7 * 86400000}")
            true
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            false
        }
    }

    /**
     * Precondition: dragParam must be a FullLinkDragParam. The cast sits outside the try, so any
     * other type throws to the caller.
     */
    override fun queryByDragParam(dragParam: IDragParam): MutableList<FullLinkLog> {
        dragParam as FullLinkDragParam
        val selectSQL = StringBuilder()
        val selectionArgs = mutableListOf<String>()
        // Type id and the time range are written into the SQL text, and both bounds are inclusive.
        // Only the user id is bound as a ? argument, through selectionArgs in the same order as
        // the placeholders.
        selectSQL.append("SELECT * FROM $TABLE_FULL_LINK_LOG WHERE ")
                .append("$TYPE_ID = ${dragParam.getTypeId()} AND ")
                .append("$USR_ID = ? AND ")
                .append("$TIME >= ${dragParam.getStartTime()} AND ")
                .append("$TIME <= ${dragParam.getEndTime()} ")
        selectionArgs.add(dragParam.getUserId().toString())

        // With a trace type set, a row matches if its tctp equals that value or "-2". A null trace
        // type adds no tctp filter.
        dragParam.getTraceType()?.apply {
            selectSQL.append(" AND $TRACE_TYPE in (?, \"-2\") ")
            selectionArgs.add(this)
        }
        selectSQL.append(" LIMIT 5000")
        val sql = selectSQL.toString()
        MessageLog.e("MonitorManager", "dragSQL = $sql")
        var cursor: Cursor? = null
        return try {
            cursor = DatabaseHelper.getHelper().writableDatabase?.rawQuery(sql, selectionArgs.toTypedArray())
                        ?: throw RuntimeException("db is null")
            parseCursor(cursor)
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            mutableListOf()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Applies every update inside one transaction. Each update is matched to its row through
     * log_id, using the param's updateKey column and value. The first exception rolls back all
     * earlier updates in the batch and returns false.
     */
    override fun updateData(updateDatas: List<UpdateDataParam>): Boolean {
        val db = DatabaseHelper.getHelper().writableDatabase ?: return false
        db.beginTransaction()
        return try {
            val iter = (updateDatas as MutableList<UpdateDataParam>).iterator()
            while (iter.hasNext()) {
                val dataParam = iter.next()
                updateRow(db, TABLE_FULL_LINK_LOG, dataParam.updateKey, dataParam.value, LOG_ID, dataParam.logId)
            }
            db.setTransactionSuccessful()
            true
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
            false
        } finally {
            db.endTransaction()
        }
    }
}
