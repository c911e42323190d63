/*
 * Checks whether a SQLite database file on disk is usable. checkDatabaseIntegrity opens the file
 * read-only and asks getImportantTables for the tables to check. That list is the two built-in
 * names unless a config string holds a JSON array, which replaces them. tableHasRows must find at
 * least one row in each table before SQLite's own integrity check runs. Failures are logged and
 * sent through reportSqlError as a "SqlException" commit event with a cause and a detail. Each
 * method first hands its call to surgeon$dispatch when InstrumentAPI.support accepts that method's
 * key, and returns that result instead of running its body.
 */
package com.taobao.trip.commonservice.impl.db.checker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.HashMap;

public class DatabaseIntegrityChecker {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fallback list of tables that must hold rows. A config array replaces this list entirely
     * rather than adding to it.
     */
    private static final String[] defaultTableNames = {"trip_domestic_hotel_city_view", "trip_global_hotel_city_view"};

    private static boolean tableHasRows(SQLiteDatabase db, String tableName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{db, tableName});
        }
        // Only whether any row exists matters, so LIMIT 1 keeps the query to a single row.
        String sql = "SELECT * FROM " + tableName + " LIMIT 1";
        Cursor cursor = null;

        boolean tableHasRows = false;
        try {
            cursor = db.rawQuery(sql, null);
            // A missing table makes rawQuery throw, which is logged, reported as "NoSuchTable" and
            // leaves the result false. The caller then also reports "TableNoContent", so a missing
            // table produces two events.
            tableHasRows =  cursor.getCount() > 0 ;
        } catch (Exception e) {
            UniApi.getLogger().e("DatabaseIntegrityChecker", e);
            reportSqlError("NoSuchTable", tableName);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableHasRows;
    }

    private static String[] getImportantTables() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String[]) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        String[] tableNames = defaultTableNames;
        // The value is expected to be a JSON array of table names. The null default, an empty
        // string or a parse failure all keep the built-in list.
        String importantTableStr = UniApi.getConfigService().getString("wctrl_alitrip_android_1", "android_important_db_tables_key", null);
        if (!TextUtils.isEmpty(importantTableStr)) {
            try {
                JSONArray jsonArray = JSON.parseArray(importantTableStr);
                if (jsonArray != null) {
                    // An empty array "[]" gives a zero-length list, so no table is row-checked and
                    // only the integrity check decides the result.
                    tableNames = new String[jsonArray.size()];
                    for (int i = 0; i < jsonArray.size(); i++) {
                        tableNames[i] = jsonArray.getString(i);
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("DatabaseIntegrityChecker", e);
            }
        }

        // The comma-joined names are used only for the debug log. For the defaults it logs
        // "trip_domestic_hotel_city_view,trip_global_hotel_city_view".
        StringBuilder sb = new StringBuilder();
        for (String tableName : tableNames) {
            sb.append(tableName).append(",");
        }
        // 去掉末尾多余的逗号
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        UniApi.getLogger().d("DatabaseIntegrityChecker", "important tables to be checked: " + sb.toString());

        return tableNames;
    }

    /**
     * 出错时数据上报
     */
    private static void reportSqlError(String cause, String detail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{cause, detail});
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cause", cause);
        map.put("detail", detail);
        // The cause and detail travel as the event's properties, for example cause
        // "TableNoContent" with the table name as detail.
        UniApi.getUserTracker().trackCommitEvent("SqlException", null, map);
    }

    public static boolean checkDatabaseIntegrity(File db) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{db});
        }
        SQLiteDatabase database = null;
        try {
            UniApi.getLogger().d("DatabaseIntegrityChecker", "db file path: " + db.getAbsolutePath());
            // Read-only mode means the check itself never writes to the file it inspects.
            database = SQLiteDatabase.openDatabase(db.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            if (database != null) {
                database.disableWriteAheadLogging(); // 禁用WAL日志功能
                String[] importantTableNames = getImportantTables();
                // The loop stops at the first empty table, so a single failing check sends one
                // event and returns false before the costlier integrity check runs.
                for (String tableName : importantTableNames) {
                    if (!tableHasRows(database, tableName)) {
                        UniApi.getLogger().e("DatabaseIntegrityChecker", tableName + " no data");
                        // 检测到有一个表没有数据就中断检测，上报一次错误即可
                        reportSqlError("TableNoContent", tableName);
                        return false;
                    }
                }

                boolean result = database.isDatabaseIntegrityOk();
                // A failed integrity check is only logged; unlike the other failure paths, no
                // event is reported here.
                if (!result) {
                    UniApi.getLogger().e("DatabaseIntegrityChecker", "db.isDatabaseIntegrityOk: " + result);
                    return false;
                }

                UniApi.getLogger().d("DatabaseIntegrityChecker", "database integrity check ok!");
                return true;
            } else {
                reportSqlError("OpenDbError", db.getAbsolutePath());
            }
        } catch (Exception e) {
            UniApi.getLogger().e("DatabaseIntegrityChecker", e);
            // Besides open failures, any exception escaping the checks, such as one thrown by
            // isDatabaseIntegrityOk, is also reported as "OpenDbError" with the file path.
            reportSqlError("OpenDbError", db.getAbsolutePath());
        } finally {
            // The finally block closes the database on every path, including the early returns
            // inside the loop.
            if (database != null) {
                database.close();
            }
        }

        return false;
    }
}
