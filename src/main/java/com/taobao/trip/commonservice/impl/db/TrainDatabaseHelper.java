/*
 * Opens the trip_train.db SQLite file at schema version 4 through OrmLite and holds the train
 * station table. One process-wide instance, built on the application context, is handed out by
 * getHelper. DAOs are cached per entity class so repeated getDao calls return the same object, and
 * getTrainStationDao keeps its own field on top of that cache. Any schema version change drops the
 * station table and recreates it empty.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.taobao.trip.commonservice.db.bean.TripTrainStation;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TrainDatabaseHelper extends OrmLiteSqliteOpenHelper { private static transient ISurgeon $surgeonFlag;
  private Dao<TripTrainStation, Integer> trainStationDao = null;
  private Map<String, Dao> daoCache = new HashMap();

  private static TrainDatabaseHelper instance = null;

  private TrainDatabaseHelper(Context context) {
    super(context, "trip_train.db", null, 4);
  }

  public static synchronized TrainDatabaseHelper getHelper(Context context) {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return (TrainDatabaseHelper)$surgeonFlag.surgeon$dispatch("3", new Object[] { context });
    }

    // Using the application context keeps the long-lived instance from holding on to whichever
    // context the caller passed in.
    Context appContext = context.getApplicationContext();
    if (instance == null)
      synchronized (TrainDatabaseHelper.class) {
        if (instance == null)
          instance = new TrainDatabaseHelper(appContext);
      }
    return instance;
  }

  @Override
  public void close()
  {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[] { this });
      return;
    }

    super.close();
  }

  @Override
  public synchronized Dao getDao(Class entityClass)
    throws SQLException
  {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (Dao)$surgeonFlag.surgeon$dispatch("4", new Object[] { this, entityClass });
    }

    // The cache is keyed by simple class name, so two entity classes with the same simple name in
    // different packages would share one DAO.
    String className = entityClass.getSimpleName();
    Dao dao = null;
    if (this.daoCache.containsKey(className)) {
      dao = this.daoCache.get(className);
    }
    // Also covers a key stored with a null value, which is then overwritten with a real DAO.
    if (dao == null) {
      dao = super.getDao(entityClass);
      this.daoCache.put(className, dao);
    }
    return dao;
  }

  public Dao<TripTrainStation, Integer> getTrainStationDao() throws SQLException {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      return (Dao)$surgeonFlag.surgeon$dispatch("6", new Object[] { this });
    }
    if (this.trainStationDao == null) {
      this.trainStationDao = getDao(TripTrainStation.class);
    }
    return this.trainStationDao;
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
  {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[] { this, database, connectionSource });
      return;
    }

    try {
      // Creates only the station table; a failure is logged and leaves the database without it.
      TableUtils.createTable(connectionSource, TripTrainStation.class);
    } catch (SQLException e) {
      Log.w("StackTrace", e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[] { this, database, connectionSource, Integer.valueOf(oldVersion), Integer.valueOf(newVersion) });
      return;
    }
    try
    {
      // The drop ignores errors (true), so a missing table does not stop onCreate from recreating
      // it. Existing station rows are lost on every upgrade, for example from version 3 to 4.
      TableUtils.dropTable(connectionSource, TripTrainStation.class, true);
      onCreate(database, connectionSource);
    } catch (SQLException e) {
      Log.w("StackTrace", e);
    }
  }
}
