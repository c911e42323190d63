/*
 * Reads the BasicDataVersion rows through an ORMLite Dao, which the constructor builds from a
 * lazily fetched DatabaseHelper. Every method except the constructor first checks $surgeonFlag
 * and, when it supports that method's key, returns what surgeon$dispatch gives instead of running
 * its own body.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.taobao.trip.commonservice.db.ITripDbBasicDataVersionManager;
import com.taobao.trip.commonservice.db.bean.BasicDataVersion;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.List;

public class TripDbBasicDataVersionManager implements ITripDbBasicDataVersionManager {
    private static transient ISurgeon $surgeonFlag;

    private Context context;
    private DatabaseHelper dbHelper = null;

    private DatabaseHelper getDatabaseHelper() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (DatabaseHelper) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        // Cached after the first call, so repeated calls do not take extra helper references from
        // OpenHelperManager.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return dbHelper;
    }

    /**
     * Null if getDao threw in the constructor, where the failure is only logged.
     */
    private Dao<BasicDataVersion, Integer> basicDataVersionDao;


    public TripDbBasicDataVersionManager(Context context) {
        this.context = context;
        try {
            basicDataVersionDao = getDatabaseHelper().getDao(BasicDataVersion.class);
        } catch (Exception e) {
            UniApi.getLogger().e("TripDbBasicDataVersionManager", e);
        }
    }

    @Override
    public List<BasicDataVersion> selectAllBizType() {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            return (List<BasicDataVersion>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }

        try {
            // The builder has no conditions and no ordering set, so every row in the table is
            // returned in whatever order the database yields.
            PreparedQuery<BasicDataVersion> prepareQuery = basicDataVersionDao.queryBuilder().prepare();
            return basicDataVersionDao.query(prepareQuery);
        } catch (SQLException e) {
            UniApi.getLogger().e("TripDbBasicDataVersionManager", e);

            return null;
        }
    }

    /**
     * 获取DB的版本，当前始终返回 null
     *
     * @return null
     */
    @Override
    public String selectDbVersion() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }

        String dbVersion = null;

        return dbVersion;
    }
}
