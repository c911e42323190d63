// Stand-in for the messaging SDK's expression database (com.taobao.message.db): one database per account, in the app's databases folder.
package com.taobao.message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taobao.message.kit.util.Env;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseManager {
    private static final Map<String, DatabaseManager> INSTANCES = new ConcurrentHashMap<>();
    private final DaoSession session;

    private DatabaseManager(Context context, String accountId) {
        String name = "message_expression_" + Integer.toHexString(String.valueOf(accountId).hashCode()) + ".db";
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        session = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
    }

    public DaoSession getSession() {
        return session;
    }

    public static class Companion {
        /** The account's database, opened on first use with the messaging SDK's application context. */
        public static DatabaseManager getInstance(String accountId) {
            return INSTANCES.computeIfAbsent(String.valueOf(accountId), id -> new DatabaseManager(Env.getApplication(), id));
        }
    }
}
