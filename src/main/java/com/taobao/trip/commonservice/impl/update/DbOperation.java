package com.taobao.trip.commonservice.impl.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.taobao.trip.common.update.DynamicResourceUtils;
import com.taobao.trip.commonservice.impl.db.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A basic-data update: the downloaded package is a SQL script run on the app's database in one
 * transaction; on success the database version becomes the package's version.
 */
public class DbOperation extends Operation {

    public DbOperation(Context context, boolean needBackupWorker) {
        super(context, needBackupWorker);
    }

    @Override
    protected boolean doSpecialWork() {
        String sqlText;
        try {
            sqlText = new String(Files.readAllBytes(new File(mLocalFile).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w("StackTrace", e);
            return false;
        }
        if (!updateDbFile(sqlText)) {
            return false;
        }
        DynamicResourceUtils.getInstance().setWorkerDbVersion(mVersion);
        DynamicResourceUtils.getInstance().setUpdatorDbVersion(mVersion);
        return true;
    }

    /** Runs the script's statements, separated by ";", all or none; false when one fails. */
    public boolean updateDbFile(String sqlText) {
        if (TextUtils.isEmpty(sqlText)) {
            return false;
        }
        DatabaseHelper helper = OpenHelperManager.getHelper(mContext, DatabaseHelper.class);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String statement : sqlText.split(";")) {
                if (!TextUtils.isEmpty(statement.trim())) {
                    db.execSQL(statement);
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException e) {
            Log.w("StackTrace", e);
            return false;
        } finally {
            db.endTransaction();
            OpenHelperManager.releaseHelper();
        }
    }
}
