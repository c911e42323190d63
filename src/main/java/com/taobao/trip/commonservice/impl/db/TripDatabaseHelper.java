package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.taobao.trip.commonservice.db.bean.KeyValue;
import com.taobao.trip.commonservice.db.bean.TripMessage;

import java.sql.SQLException;

/**
 * The database of data the app writes itself (key/value pairs and messages), created empty on
 * first use, unlike the read-only city database that DatabaseHelper copies from the assets.
 */
public class TripDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DBNAME = "trip_user.db";
    private static final int VERSION = 1;

    public TripDatabaseHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, KeyValue.class);
            TableUtils.createTableIfNotExists(connectionSource, TripMessage.class);
        } catch (SQLException e) {
            Log.w("TripDatabaseHelper", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
