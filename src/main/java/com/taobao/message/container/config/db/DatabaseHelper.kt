/*
 * Opens a per-identifier SQLite database at schema version 1, named DB_NAME plus the MD5 of the
 * identifier, and creates every generated DAO table when the file is first created.
 */
package com.taobao.message.container.config.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.taobao.message.container.config.db.orm.DaoMaster
import com.taobao.message.kit.util.MD5Util
import com.taobao.message.kit.util.MessageLog
import org.greenrobot.greendao.database.DatabaseOpenHelper
import org.greenrobot.greendao.database.StandardDatabase

class DatabaseHelper(context: Context, identifier:String):DatabaseOpenHelper(context, "${DB_NAME}_${MD5Util.getInstance().getMD5String(identifier)}", null,1) {
    override fun onCreate(db: SQLiteDatabase) {
        MessageLog.e(TAG, "Creating tables for schema version " + 1)
        // Passing false skips IF NOT EXISTS, which is fine because onCreate only runs for a new
        // file.
        DaoMaster.createAllTables(StandardDatabase(db), false)
    }

    companion object{

        private const val DB_NAME = "mp_configurable"
        private val TAG = DatabaseHelper::class.java.simpleName
    }
}
