/*
 * Stores and queries TripMessage rows through an ORMLite DAO that the constructor gets from a
 * TripDatabaseHelper supplied by OpenHelperManager. Callers add messages, delete or mark them read
 * by id, and list unread ones by type; release hands the helper back. SQL failures in these data
 * methods are rethrown wrapped in RuntimeException. Each method first lets the static $surgeonFlag
 * hook take the call when InstrumentAPI reports support for it.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.taobao.trip.commonservice.db.ITripMessageManager;
import com.taobao.trip.commonservice.db.bean.TripMessage;

import java.sql.SQLException;
import java.util.List;

public class TripMessageManager implements ITripMessageManager {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private Dao<TripMessage, Integer> messageDao;
    private TripDatabaseHelper databaseHelper = null;

    public TripMessageManager(Context context) {
        this.context = context;
        try {
            ISurgeon surgeon = $surgeonFlag;
            OrmLiteSqliteOpenHelper helper;
            if (InstrumentAPI.support(surgeon, "1")) {
                helper = (TripDatabaseHelper) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                if (databaseHelper == null) {
                    databaseHelper = OpenHelperManager.getHelper(this.context, TripDatabaseHelper.class);
                }
                helper = databaseHelper;
            }
            // If getDao fails, the error is only logged and messageDao is not set.
            this.messageDao = helper.getDao(TripMessage.class);
        } catch (SQLException ex) {
            Log.w("", ex);
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripMessageManager
    public void addMessage(TripMessage tripMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tripMessage});
            return;
        }
        try {
            // create inserts the bean as a new row; any SQLException reaches the caller as an
            // unchecked RuntimeException.
            this.messageDao.create(tripMessage);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripMessageManager
    public void delMessage(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, id});
            return;
        }
        // Ids of zero or below return at once, so no delete is issued for them.
        if (id <= 0) {
            return;
        }
        try {
            this.messageDao.deleteById(id);
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripMessageManager
    public List<TripMessage> getNoReadMessageByType(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List<TripMessage>) surgeon.surgeon$dispatch("3", new Object[]{this, type});
        }
        QueryBuilder<TripMessage, Integer> builder = this.messageDao.queryBuilder();
        Where<TripMessage, Integer> where = builder.where();
        // The and() between the two eq calls joins them into type_info = type AND has_read = 0.
        // Sorting send_time descending puts the newest unread message first.
        try {
            where.eq("type_info", type);
            where.and();
            where.eq("has_read", 0);
            builder.orderBy("send_time", false);
            return this.messageDao.query(builder.prepare());
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripMessageManager
    public void readMessage(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, id});
            return;
        }
        try {
            // The id is bound as a string to the ? placeholder; an id with no matching row updates
            // nothing and raises no error.
            this.messageDao.updateRaw("UPDATE trip_message SET has_read = 1 WHERE id = ?", String.valueOf(id));
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripMessageManager
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // OpenHelperManager counts each getHelper against releaseHelper, so the release runs only
        // while databaseHelper is set, and clearing it stops a repeated call from decrementing the
        // count twice.
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
    }
}
