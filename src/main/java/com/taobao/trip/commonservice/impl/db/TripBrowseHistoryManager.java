/*
 * Stores browse history entries in the SQLite table trip_browse_history and reads them back,
 * leaving out expired ones. Writes use raw SQL inside a transaction. Each bean is stored as JSON
 * under a key made of bizType and id, and the table is trimmed after every insert. Reads go
 * through the ORMLite Dao built in the constructor: each JSON row is parsed back into a bean, and
 * rows whose expire_date has passed are deleted. The DatabaseHelper is fetched lazily from
 * OpenHelperManager and handed back by release(), and every method except the constructor first
 * passes the call to surgeon$dispatch when $surgeonFlag supports that method's key.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripBrowseHistoryManager;
import com.taobao.trip.commonservice.db.bean.BrowseHistoryBean;
import com.taobao.trip.commonservice.db.bean.TripBrowseHistory;

import mivevan.android.common.utils.DateUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripBrowseHistoryManager implements ITripBrowseHistoryManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Filled lazily by getDatabaseHelper and cleared by release; while it is non-null, this
     * instance holds one helper reference from OpenHelperManager.
     */
    private DatabaseHelper dbHelper = null;
    private Context context;

    /**
     * Its String id is the same bizType_id key that deleteHistoryBean passes to deleteIds; it
     * stays null if getDao throws in the constructor.
     */
    private Dao<TripBrowseHistory, String> historyDao;

    public TripBrowseHistoryManager(Context context) {
        this.context = context;
        try {
            // Getting the Dao also takes the helper, so building a manager takes a helper
            // reference that release() gives back.
            historyDao = getDatabaseHelper().getDao(TripBrowseHistory.class);
        } catch (SQLException e) {
            Log.w("StackTrace", e);
        }
    }

    private DatabaseHelper getDatabaseHelper() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (DatabaseHelper) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        // OpenHelperManager counts each getHelper call, so the helper is cached to hold one
        // reference per instance.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return dbHelper;
    }

    @Override
    public void addOrUpdateBrowseHistoryBean(BrowseHistoryBean data) {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, data});
            return;
        }

        if (data == null) {
            Log.e("TripBrowseHistoryManager", "BrowseHistoryBean is null addOrUpdateBrowseHistoryBean fail");
            return;
        }
        SQLiteDatabase database = getDatabaseHelper().getReadableDatabase();
        database.beginTransaction();
        // history_id is bizType + "_" + id, e.g. bizType "hotel" and id "12" give "hotel_12". time
        // is the current epoch milliseconds as a string, which the trim and read queries order by.
        Object[] params = new Object[]{data.bizType, data.bizType + "_" + data.id, data.url, JSON.toJSONString(data),
                String.valueOf(new Date().getTime())};
        try {
            // replace into inserts the row, or replaces any existing row it clashes with on a
            // unique or primary key.
            database.execSQL("replace into trip_browse_history(biz_type, history_id, url, data, time) values(?,?,?," +
                    "?,?)", params);
            // Skips the 50 newest rows by time and deletes at most the next 2. For example, with
            // 52 rows the 51st and 52nd are removed, while with 55 rows the 53rd to 55th remain.
            database.execSQL("delete from trip_browse_history where rowid in (select rowid from " +
                    "trip_browse_history order by time desc limit 50, 2)");
            // Without this mark, endTransaction rolls back both statements, so a failure in either
            // leaves the table as it was.
            database.setTransactionSuccessful();
        } catch (android.database.SQLException e) {
            Log.w("StackTrace", e);
            Log.e("TripBrowseHistoryManager", "getAllBrowseHistoryBean is fail e=" + e.toString());
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<BrowseHistoryBean> getAllBrowseHistoryBean() {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            return (List<BrowseHistoryBean>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        List<BrowseHistoryBean> list = new ArrayList<>();
        // Collects the bizType_id keys of expired rows so they are removed by one deleteIds call
        // after the scan.
        List<String> deleteHistoryIds = new ArrayList<>();
        // Rows come newest first and the returned list keeps that order; a null result from a
        // failed query gives an empty list.
        List<String> dataList = queryHistoryData("select data from trip_browse_history order by time desc");
        if (dataList != null && !dataList.isEmpty()) {
            for (String data : dataList) {
                try {
                    BrowseHistoryBean bean = JSON.parseObject(data, BrowseHistoryBean.class);
                    if (!TextUtils.isEmpty(bean.expire_date)) {
                        //根据实时日期来过滤有效日期期内的浏览记录
                        if (DateUtil.compareDate("yyyy-MM-dd HH:mm:ss", DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                                bean.expire_date) > 0) {
                            // 过期了,不返回,添加到待删列表
                            deleteHistoryIds.add(bean.bizType + "_" + bean.id);
                        } else {
                            list.add(bean);
                        }
                    } else {
                        // A bean with no expire_date is always returned.
                        list.add(bean);
                    }
                } catch (Exception e) {
                    // A row that fails to parse or compare is logged and skipped, so it is neither
                    // returned nor deleted.
                    Log.w("StackTrace", e);
                    Log.e("TripBrowseHistoryManager", "getAllBrowseHistoryBean is fail json=" + data);
                }
            }
        }
        //过期的id，执行删除操作
        deleteHistoryBean(deleteHistoryIds);
        return list;
    }

    /**
     * Runs a raw query and keeps only the first column of each row, or returns null when the query
     * throws.
     */
    private List<String> queryHistoryData(String sql, String... args) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, sql, args});
        }

        try {
            return historyDao.queryRaw(sql, new RawRowMapper<String>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    if(InstrumentAPI.support($surgeonFlag, "1")) {
                        return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                    }

                    // The callers select a single column, so index 0 is that value.
                    return resultColumns[0];
                }
            }, args).getResults();
        } catch (SQLException e) {
            Log.w("StackTrace", e);
            return null;
        } catch (Exception e) {
            Log.w("StackTrace", e);
            return null;
        }
    }

    @Override
    public void release() {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }

        // The null check stops a second release from handing back a reference this instance no
        // longer holds; after clearing, getDatabaseHelper fetches a new one.
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }


    private void deleteHistoryBean(List<String> deleteIdList) {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, deleteIdList});
            return;
        }

        // Skips the database call when nothing expired; a failed delete is only logged, and those
        // rows are found again on the next read.
        if (deleteIdList.isEmpty()) {
            return;
        }
        try {
            int deleteSize = historyDao.deleteIds(deleteIdList);
            Log.d("TripBrowseHistoryManager", "deleteHistoryBean deleteSize=" + deleteSize + ",deleteIds=" +
                    deleteIdList.toString());
        } catch (SQLException e) {
            Log.w("StackTrace", e);
        }

    }
}
