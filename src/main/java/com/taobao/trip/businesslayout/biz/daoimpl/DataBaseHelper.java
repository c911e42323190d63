/*
 * Opens a single-table SQLite key-value database through OrmLite at version 1. Both creation and
 * upgrade only create the Value table when it is absent, so an upgrade keeps existing rows. The
 * Value DAO is cached so that close can unregister it.
 */
package com.taobao.trip.businesslayout.biz.daoimpl;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tao.trip.businesslayout.biz.bean.Value;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DataBaseHelper";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "taotrip_key_value.db";

    /**
     * Filled on the first getValueDao call and kept for the helper's lifetime.
     */
    private Dao<Value, String> mValueDao = null;

    public DataBaseHelper() {
        super(StaticContext.c(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Failures are caught and not rethrown, so a failed table creation does not propagate
            // out of onCreate.
            TableUtils.createTableIfNotExists(connectionSource, Value.class);
        } catch (Exception e) {
            UniApi.c().e(TAG, "create database failed!", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // No migration step: upgrading from any older version only ensures the table exists.
            TableUtils.createTableIfNotExists(connectionSource, Value.class);
        } catch (Exception e) {
            UniApi.c().e(TAG, "update database failed!", e);
        }
    }

    public Dao<Value, String> getValueDao() throws SQLException {
        if (null == mValueDao) {
            mValueDao = getDao(Value.class);
        }
        return mValueDao;
    }


    @Override
    public void close() {
        UniApi.c().d(TAG, "destroy");
        if (null != mValueDao) {
            // Removing the DAO from DaoManager's cache keeps a later helper from reusing a DAO
            // bound to this closed connection source.
            DaoManager.unregisterDao(getConnectionSource(), mValueDao);
        }
        super.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        UniApi.c().d(TAG, "finalize");
    }

}
