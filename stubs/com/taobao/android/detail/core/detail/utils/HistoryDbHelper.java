// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.utils;

import android.database.sqlite.SQLiteDatabase;

public class HistoryDbHelper {
    public SQLiteDatabase getDb() {
        return null;
    }
    public static HistoryDbHelper getInstance(Object p0, int p1, boolean p2) {
        return sInstance;
    }

    private static final HistoryDbHelper sInstance = new HistoryDbHelper();
}
