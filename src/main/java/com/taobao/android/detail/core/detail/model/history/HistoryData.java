/*
 * Keeps a browsing history in the SQLite table "history", where type 1 rows hold viewed items
 * (title, picture, fee, seller, address, url, item id) and type 2 rows hold search keywords with a
 * word type. Each database method first fetches the connection from the shared helper into mDb,
 * returns a default when that is null, and mostly swallows SQL exceptions. The two AddPrev entry
 * points look up an existing row with getHistoryItem, then either insert through addHistory or
 * refresh that row's gmt_create through updateLoadTime. Timestamps are stored as "yyyy-MM-dd
 * HH:mm:ss" text, so the string ordering SQL applies matches time ordering.
 */
package com.taobao.android.detail.core.detail.model.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.taobao.android.detail.core.detail.fragment.comment.taosdk.MyUrlEncoder;
import com.taobao.android.detail.core.detail.utils.HistoryDbHelper;
import com.taobao.android.detail.core.utils.DetailTLog;
import com.taobao.android.detail.datasdk.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageSize;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryData {
    /**
     * 数据库表名
     */
    public static final String DATABASE_TABLE = "history";

    /**
     * Per-type cap checked before each insert: at a count of 10 or more, exactly one oldest row of
     * that type is deleted, so a type at 10 stays at 10, while one already at 12 stays at 12.
     */
    private static final int LIMIT_NUM = 10;

    public static final int INSERT_ITEM = 5;

    public static final int INSERT_KEY = 6;

    private SQLiteDatabase mDb;

    private HistoryDbHelper myDbHelper;

    Context context;

    /**
     * Set once in the constructor from the newest gmt_create. The listing and count reads filter
     * on gmt_create <= MAX_TIME, so rows inserted or refreshed afterwards stay hidden there until
     * getMaxOldTime runs again.
     */
    private String MAX_TIME;

    public HistoryData(Context context) {
        this.context = context;
        // Opens the helper with the application object from CommonUtils, not with the context
        // passed in.
        myDbHelper = HistoryDbHelper.getInstance(CommonUtils.getApplication(), 17, false);
        // Fills MAX_TIME; on an empty table max() yields NULL, so MAX_TIME stays null.
        getMaxOldTime();
    }

    /**
     * Synchronized, so the count, evict and insert steps of two calls do not interleave. Returns
     * the new row id, -1 if SQLiteDatabase.insert fails without throwing, and 0 when there is no
     * database or the insert throws.
     */
    public synchronized long addHistory(HistoryDO history) {
        long start = System.currentTimeMillis();
        DetailTLog.d("addHistory", "start");
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            // The type is concatenated unquoted, so it must be numeric text such as "1" or "2".
            String sql = "select count(*) NUM from history where type=" + history.getType();

            Cursor cursor = null;
            try {
                cursor = mDb.rawQuery(sql, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int num = cursor.getInt(cursor.getColumnIndex("NUM"));
                    // 如果记录达到10条，删除type类型记录中最旧的一条
                    if (num >= LIMIT_NUM) {
                        // Ordering by gmt_create ascending with limit 1 picks the least recently
                        // added or refreshed row of this type.
                        String initOldSql =
                                "select _id from history where type = " + history.getType() + " order by gmt_create"
                                        + " limit 1";
                        Cursor oldCursor = mDb.rawQuery(initOldSql, null);
                        if (oldCursor != null) {
                            oldCursor.moveToFirst();
                            // Holds the _id of that oldest row, which is then deleted by id.
                            int minTime = oldCursor.getInt(oldCursor.getColumnIndex("_id"));
                            mDb.delete(DATABASE_TABLE, "_id =" + minTime, null);

                            oldCursor.close();
                        }

                    }
                }

            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // The time from the HistoryDO is ignored; every insert is stamped with the current
            // second.
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowString = dateFormat.format(date);

            ContentValues values = new ContentValues();
            values.put("type", history.getType());
            values.put("title", history.getTitle());
            values.put("auction_url", history.getAuction_url());
            values.put("word", history.getWord());
            values.put("word_type", history.getWordType());
            values.put("gmt_create", nowString);
            values.put("picUrl", history.getPicUrl());
            values.put("seller", history.getSeller());
            values.put("address", history.getAddress());
            values.put("fee", history.getFee());
            values.put("item_id", history.getItemId());

            long lreturn = 0;
            try {
                // Passing _id as the null-column hack lets the insert go through even if every
                // value is null.
                lreturn = mDb.insert(DATABASE_TABLE, BaseColumns._ID, values);
            } catch (Exception e) {
            }
            DetailTLog.d("addhistoryend", "" + (System.currentTimeMillis() - start));
            return lreturn;
        } else {
            return 0;
        }
    }

    /**
     * True only when a row with this _id was removed; false for no match, no database or an
     * exception.
     */
    public boolean deleteHistory(long rowId) {
        boolean res = false;
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            try {
                res = mDb.delete(DATABASE_TABLE, BaseColumns._ID + "=" + rowId, null) > 0;
            } catch (Exception e) {

            }
        }
        return res;
    }

    /**
     * Only the first ten characters of time (the yyyy-MM-dd part) are used, and the bound becomes
     * that day at 23:59:59, so every row of the type up to the end of that day is deleted. A time
     * shorter than ten characters throws before the try block.
     */
    public boolean deleteHistoryByTime(String type, String time) {
        boolean res = false;
        String timeStr = time.substring(0, 10);
        String struTime = timeStr + " 23:59:59";
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            try {
                res =
                        mDb.delete(DATABASE_TABLE, "type='" + type + "'" + " and " + "gmt_create <= '" + struTime + "'",
                                null) > 0;
            } catch (Exception e) {

            }
        }
        return res;
    }

    /**
     * Removes every row of the given type; false when none existed.
     */
    public boolean deleteHistoryByType(String type) {
        boolean res = false;
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            try {
                res = mDb.delete(DATABASE_TABLE, "type='" + type + "'", null) > 0;
            } catch (Exception e) {

            }
        }
        return res;
    }

    /**
     * Pages are 1-based and newest first: number 20 with page 3 gives offset 40, i.e. rows 41 to
     * 60. Only types "1" and "2" are mapped to objects; any other type yields an empty list.
     */
    public List<HistoryDO> getHistoryByType(String type, int number, int page) {
        List<HistoryDO> result = new ArrayList<HistoryDO>();

        mDb = myDbHelper.getDb();
        if (mDb != null) {
            DetailTLog.d("tao", "mDB is not null");
            // If MAX_TIME is null it is appended as the text null; digits sort before letters, so
            // every stored timestamp passes the filter.
            StringBuilder sql = new StringBuilder().append("select * from history where type =").append(type)
                    .append(" and ").append("gmt_create").append(" <='").append(MAX_TIME)
                    .append("'  order by ").append("gmt_create").append(" desc limit ")
                    .append(number).append(" offset  ")
                    .append((page - 1) * number);
            Cursor cursor = null;
            try {
                cursor = mDb.rawQuery(sql.toString(), null);
                // An empty result leaves moveToFirst false and returns the empty list.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        if (type.equals("1")) {
                            HistoryDO history = new HistoryDO();
                            history.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                            history.setAuction_url(cursor.getString(cursor.getColumnIndex("auction_url")));
                            history.setFee(cursor.getString(cursor.getColumnIndex("fee")));
                            // gmt_create is cut to its date part for display.
                            history.setGmt_create(cursor.getString(cursor.getColumnIndex("gmt_create")).substring(0, 10));
                            history.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                            history.setPicUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
                            history.setSeller(cursor.getString(cursor.getColumnIndex("seller")));
                            history.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                            history.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                            result.add(history);
                        } else if (type.equals("2")) {
                            HistoryDO history = new HistoryDO();
                            history.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
                            history.setGmt_create(cursor.getString(cursor.getColumnIndex("gmt_create")).substring(0, 10));
                            history.setWord(cursor.getString(cursor.getColumnIndex("word")));
                            history.setWordType(cursor.getString(cursor.getColumnIndex("word_type")));
                            result.add(history);
                            DetailTLog.d("tao", "history::get:: " + history.getWord());
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                DetailTLog.e("tao", "getHistoryByType exception", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            DetailTLog.e("tao", "mdb is null");
        }
        return result;
    }

    /**
     * Returns the _id of the first matching row, -1 when nothing matches or there is no database,
     * and 0 when the query throws or returns no cursor.
     */
    public int getHistoryItem(String type, String arg1, String arg2) {
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            int res = 0;
            String sql;
            String[] args;
            // 关键词等值通过参数绑定传入
            if (type.equals("2")) {
                sql =
                        "select *" + " from history" + " where type='"
                                + type + "'" + " and "
                                + "word" + "=?"
                                + " and " + "word_type" + "=?";
                // String.valueOf turns a null argument into the text "null", which is then bound
                // and matched literally.
                args = new String[] {String.valueOf(arg1), String.valueOf(arg2)};
            } else {
                sql =
                        "select *" + " from history" + " where type='"
                                + type + "'" + " and "
                                + "item_id" + " = ?";
                // Item rows are matched on item_id alone; arg2 is not used here.
                args = new String[] {String.valueOf(arg1)};
            }

            DetailTLog.d("tao", "history sql =" + sql);
            Cursor cursor = null;
            try {
                cursor = mDb.rawQuery(sql, args);
                if (cursor != null) {
                    // moveToFirst runs before the count check; with zero rows the method reads no
                    // column.
                    cursor.moveToFirst();
                    if (cursor.getCount() == 0) {
                        res = -1;
                    } else {
                        res = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                    }
                } else {
                    res = 0;
                }
            } catch (Exception e) {
                res = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return res;
        } else {
            return -1;
        }
    }

    /**
     * Counts only rows whose gmt_create is no later than MAX_TIME; returns 0 on any failure.
     */
    public int getHistoryNumByType(String type) {
        int num = 0;
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            String sql =
                    "select count(*) NUM" + " from history" + " where type="
                            + type + " and " + "gmt_create" + " <='" + MAX_TIME + "'";

            Cursor cursor = null;
            try {
                cursor = mDb.rawQuery(sql, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    num = cursor.getInt(cursor.getColumnIndex("NUM"));
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return num;
    }

    /**
     * Re-reads the newest gmt_create into MAX_TIME; with no database or on an exception the
     * previous value is kept.
     */
    public void getMaxOldTime() {
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            String initOldSql =
                    "select max(gmt_create) TIME from history";
            Cursor oldCursor = null;
            try {
                oldCursor = mDb.rawQuery(initOldSql, null);
                if (oldCursor != null) {
                    oldCursor.moveToFirst();
                    MAX_TIME = oldCursor.getString(oldCursor.getColumnIndex("TIME"));
                }
            } catch (Exception e) {

            } finally {
                if (oldCursor != null)
                    oldCursor.close();
            }
        }
    }

    /**
     * Records one item view. Null url or picUrl throws here; both being empty skips recording.
     */
    public void historyGDAddPrev(String url, String picUrl, String title, String price, String area, String itemId) {

        if (url.equals("") && picUrl.equals("")) {
            return;
        }

        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        url = MyUrlEncoder.decode(url, "UTF-8");
        title = MyUrlEncoder.decode(title, "UTF-8");
        area = MyUrlEncoder.decode(area, "UTF-8");
        price = MyUrlEncoder.decode(price, "UTF-8");
        // The picture url is first resized through the image loader adapter to an 80 by 80
        // variant, then decoded.
        picUrl = DetailAdapterManager.getImageLoaderAdapter().decideUrl(picUrl, new ImageSize(80, 80));
        picUrl = MyUrlEncoder.decode(picUrl, "UTF-8");

        // Strips the "元" text from the price so only the amount remains in fee.
        price = price.replace("元", "");

        HistoryDO history = new HistoryDO();
        history.setAddress(area);
        history.setTitle(title);
        history.setFee(price);
        history.setPicUrl(picUrl);
        history.setType("1");
        // This date is not stored; addHistory writes its own full timestamp.
        history.setGmt_create(curDate);
        history.setItemId(itemId);

        // Finds the first occurrence of the text "sid" anywhere in the url, not only as a
        // parameter name.
        int sid_en = url.indexOf("sid");
        // 去掉url中的sid参数
        int a_end = url.indexOf("&", sid_en);
        String timeStr;
        if (sid_en != -1) {
            // With a following "&", the span from "sid" up to and including that "&" is removed:
            // "a?sid=x&id=1" becomes "a?id=1".
            if (a_end != -1) {
                timeStr = url.substring(sid_en, (a_end + 1));
                url = url.replace(timeStr, "");
            } else {
                // With no "&" after it, everything from "sid" onward is dropped: "a?id=1&sid=x"
                // becomes "a?id=1&".
                timeStr = url.substring(0, sid_en);
                url = timeStr;
            }
        }
        history.setAuction_url(url);

        // Duplicates are detected by item id, so the same item under another url still only
        // refreshes the existing row.
        int historyRes = getHistoryItem("1", itemId, null);

        // Both "not found" (-1) and a failed lookup (0) lead to a new insert.
        if (historyRes <= 0) {
            addHistory(history);
        } else {
            updateLoadTime(historyRes);
        }
    }

    /**
     * Records one keyword search, deduplicated on the pair of keyword and select type.
     */
    public void historyKDAddPrev(String keyword, String selectType) {
        String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        HistoryDO history = new HistoryDO();
        history.setWord(keyword);
        history.setType("2");
        history.setWordType(selectType);
        history.setGmt_create(curDate);

        int historyRes = getHistoryItem("2", keyword, selectType);

        // Only -1 counts as absent here, so a failed lookup returning 0 goes to updateLoadTime(0)
        // instead of inserting.
        if (historyRes == -1) {
            addHistory(history);
        } else {
            updateLoadTime(historyRes);
        }
    }

    /**
     * Stamps the row with the current time, which also makes it the last of its type to be evicted
     * by addHistory.
     */
    public void updateLoadTime(int historyRes) {
        mDb = myDbHelper.getDb();
        if (mDb != null) {
            ContentValues values = new ContentValues();
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTime = dateFormat.format(date);
            values.put("gmt_create", nowTime);

            try {
                // Matches no row when historyRes is not an existing _id; the result count is not
                // checked.
                mDb.update(DATABASE_TABLE, values, BaseColumns._ID + "=" + historyRes, null);
            } catch (Exception e) {
            }
        }
    }

}
