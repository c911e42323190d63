/*
 * Keeps one write-ahead-logged database per identifier and hands out a DAO session bound to it.
 * getInstance caches managers, and construction opens the database through getDb. getDb rebuilds
 * the DaoMaster and session whenever the connection is missing or closed. A failed open gives a
 * null session rather than an exception.
 */
package com.taobao.message.container.config.db

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.taobao.message.container.config.db.orm.DaoMaster
import com.taobao.message.container.config.db.orm.DaoSession
import com.taobao.message.kit.util.Env
import com.taobao.message.kit.util.MessageLog
import org.greenrobot.greendao.database.DatabaseOpenHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * getInstance builds one instance per identifier, each on its own database.
 */
class DatabaseManager(identifier:String) {
    @Volatile
    private var mIdentifier:String = ""
    @Volatile
    private var mDaoMaster: DaoMaster? = null
    @Volatile
    private var daoSession: DaoSession? = null
    private val TAG = DatabaseManager::class.java.simpleName
    @Volatile
    private var mDatabaseHelper: DatabaseOpenHelper? = null

    @Synchronized
    internal fun getDb(): SQLiteDatabase? {
        try {
            if (mDatabaseHelper == null) {
                // The helper is rebuilt from mIdentifier, so the identifier must be set before any
                // call reaches this method.
                mDatabaseHelper = DatabaseHelper(Env.getApplication(),mIdentifier)
            }
            // A missing or closed connection is reopened, and a new DaoMaster and session are made
            // together with it so that all three stay consistent.
            if(mDb==null || !mDb!!.isOpen){
                mDb = mDatabaseHelper!!.writableDatabase
                mDb!!.enableWriteAheadLogging()
                mDaoMaster = DaoMaster(mDb)
                daoSession = mDaoMaster!!.newSession()
                MessageLog.e(TAG, "mDb=" + mDb + " isopen: " + (if (mDb == null) "null" else mDb!!.isOpen) + " identifier: " + mIdentifier)
            }
            return mDb
        } catch (e: Exception) {
            e.printStackTrace()
            MessageLog.e(TAG, "getDb Exception:", e)
            MessageLog.e(TAG, "getDb Exception:" + Log.getStackTraceString(e))
        }
        // Any failure is logged and turned into null, which callers see as having no session.
        return null
    }

    @Volatile
    private var mDb: SQLiteDatabase? = null

    init {
        mIdentifier = identifier
        mDatabaseHelper = DatabaseHelper(Env.getApplication(),identifier)
        mDb = getDb();
    }

    fun getSession(): DaoSession?{
        // Retries opening if construction failed, so a later call can still get a session.
        if(mDb == null){
            mDb = getDb()
        }
        if(daoSession == null){
            return null
        }
        return daoSession
    }

    companion object {
        private val INSTANCES = ConcurrentHashMap<String, DatabaseManager>()
        private fun build(identifier: String) = DatabaseManager(identifier)
        fun getInstance(identifier: String): DatabaseManager{
            // Double-checked lookup: the lock is taken only on a miss, and the second read stops
            // two threads from building two managers for the same identifier.
            return INSTANCES[identifier] ?: synchronized(this) {
                INSTANCES[identifier]
                    ?: build(identifier).apply { INSTANCES[identifier] = this }
            }
        }
    }
}
