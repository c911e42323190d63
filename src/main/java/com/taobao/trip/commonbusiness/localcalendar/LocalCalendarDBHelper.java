/*
 * Opens local_calendar.db and creates its single table the first time the database is opened. The
 * schema exists only in onCreate, and onUpgrade is empty at DB_VERSION 1, so a column change needs
 * a higher version and upgrade code, or existing installs keep the old table.
 */
package com.taobao.trip.commonbusiness.localcalendar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local calendar's database: one table, calendar_events, with the columns
 * LocalCalendarManager writes and reads.
 */
public class LocalCalendarDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "local_calendar.db";
    private static final int DB_VERSION = 1;

    public LocalCalendarDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a repeated run from failing. _id is the row key, and event_id is a
        // separate stored value; times and all_day are stored as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS calendar_events ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "event_id INTEGER, "
                + "title TEXT, "
                + "url TEXT, "
                + "start_time INTEGER, "
                + "end_time INTEGER, "
                + "location TEXT, "
                + "note TEXT, "
                + "all_day INTEGER, "
                + "rrule TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
