/*
 * Owns the SQLite database that holds two tables: monitor_log, and the full-link table, whose
 * column names come from FullLinkLogStore's constants. getHelper lazily builds one shared helper,
 * and the stores call it each time they need a database. SQLiteOpenHelper runs onCreate only when
 * the file is first created, and it issues both CREATE TABLE IF NOT EXISTS statements. onUpgrade
 * has an empty body, so tables that already exist on a device keep their old columns after a
 * version change.
 */
package com.taobao.taobao.message.monitor.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog

class DatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, null, version) {

    override fun onCreate(db: SQLiteDatabase?) {
        // In monitor_log, value, login, net, env, mtop, accs and foreground may be null. Every
        // other column is NOT NULL.
        val createSQL =
            "CREATE TABLE IF NOT EXISTS monitor_log(" +
                    "log_id TEXT NOT NULL, " +
                    "time INTEGER NOT NULL, " +
                    "log_type INTEGER NOT NULL, " +
                    "usr_id TEXT NOT NULL," +
                    "module TEXT NOT NULL, " +
                    "point TEXT NOT NULL, " +
                    "value TEXT," +
                    "device_id TEXT NOT NULL, " +
                    "app_key TEXT NOT NULL, " +
                    "app_version TEXT NOT NULL, " +
                    "sdk_version TEXT NOT NULL, " +
                    "os_version TEXT NOT NULL, " +
                    "device_version TEXT NOT NULL, " +
                    "login INTEGER," +
                    "net INTEGER," +
                    "env INTEGER," +
                    "mtop INTEGER, " +
                    "accs INTEGER, " +
                    "foreground INTEGER," +
                    "is_colored INTEGER NOT NULL" +
                    ");"
        MessageLog.e("MonitorManager", "createSQL = $createSQL")
        // Each table is created in its own try block, so a failure on the first is logged and the
        // second is still attempted. A null db is turned into an exception and caught here.
        try {
            db?.execSQL(createSQL) ?: throw RuntimeException("db is null")
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        }

        // Here only srvid, ext and tile_ext are nullable. FullLinkLogStore.insertLogs likewise
        // puts these three only when they are non-null.
        val createFullLinkSQL =
            "CREATE TABLE IF NOT EXISTS ${FullLinkLogStore.TABLE_FULL_LINK_LOG}(" +
                    "${FullLinkLogStore.LOG_ID} TEXT NOT NULL, " +
                    "${FullLinkLogStore.TYPE_ID} INTEGER NOT NULL, " +
                    "${FullLinkLogStore.USR_ID} TEXT NOT NULL," +
                    "${FullLinkLogStore.TRACE_ID} TEXT NOT NULL, " +
                    "${FullLinkLogStore.SRVID} TEXT, " +
                    "${FullLinkLogStore.TRACE_TYPE} TEXT NOT NULL," +
                    "${FullLinkLogStore.SUB_TRACE_TYPE} TEXT NOT NULL, " +
                    "${FullLinkLogStore.STEP_ID} TEXT NOT NULL, " +
                    "${FullLinkLogStore.PARENT} TEXT NOT NULL," +
                    "${FullLinkLogStore.CODE} TEXT NOT NULL, " +
                    "${FullLinkLogStore.DIRECTION} INTEGER NOT NULL, " +
                    "${FullLinkLogStore.SDK_VERSION} TEXT NOT NULL, " +
                    "${FullLinkLogStore.DEVICE_ID} TEXT NOT NULL, " +
                    "${FullLinkLogStore.APP_KEY} TEXT NOT NULL," +
                    "${FullLinkLogStore.APP_VERSION} TEXT NOT NULL, " +
                    "${FullLinkLogStore.IS_COLORED} INTEGER NOT NULL," +
                    "${FullLinkLogStore.TIME} INTEGER NOT NULL," +
                    "${FullLinkLogStore.EXT} TEXT, " +
                    "${FullLinkLogStore.TILE_EXT} TEXT" +
                    ");"
        MessageLog.e("MonitorManager", "createSQL = $createFullLinkSQL")
        try {
            db?.execSQL(createFullLinkSQL) ?: throw RuntimeException("db is null")
        } catch (e: Exception) {
            MessageLog.e("MonitorManager", Log.getStackTraceString(e))
        }
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    companion object {
        private var instance: DatabaseHelper? = null
        /**
         * Reads instance without the lock first. The null check is repeated inside the
         * synchronized block, and creation happens only there, so callers racing on first use
         * still produce one helper.
         */
        fun getHelper() = if (instance != null) instance!! else
            synchronized(DatabaseHelper::class.java) {
                if (instance == null) {
                    // The database is named MessageMonitor_DB at version 1. Raising the version
                    // makes SQLiteOpenHelper call onUpgrade on devices that already have the file.
                    instance = DatabaseHelper(Env.getApplication(), "MessageMonitor_DB", null, 1)
                }
                instance!!
            }
    }

}
