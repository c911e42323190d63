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

/**
 * Process-wide singleton for "trip_train.db".
 */
public class TrainDatabaseHelper extends OrmLiteSqliteOpenHelper { private static transient ISurgeon $surgeonFlag;
  private Dao<TripTrainStation, Integer> trainStationDao = null;
  private Map<String, Dao> daoCache = new HashMap();

  private static TrainDatabaseHelper instance = null;

  /**
   * Version 4. Raising it runs onUpgrade, which discards stored stations.
   */
  private TrainDatabaseHelper(Context paramContext) {
    super(paramContext, "trip_train.db", null, 4);
  }

  public static synchronized TrainDatabaseHelper getHelper(Context paramContext) {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return (TrainDatabaseHelper)$surgeonFlag.surgeon$dispatch("3", new Object[] { paramContext });
    }

    // Only the application context is kept, so the singleton does not hold a caller's Activity
    // alive.
    Context localContext = paramContext.getApplicationContext();
    if (instance == null)
      synchronized (TrainDatabaseHelper.class) {
        if (instance == null)
          instance = new TrainDatabaseHelper(localContext);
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
  public synchronized Dao getDao(Class paramClass)
    throws SQLException
  {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (Dao)$surgeonFlag.surgeon$dispatch("4", new Object[] { this, paramClass });
    }

    // DAOs are cached by simple class name, so entity classes must not share a simple name.
    String str = paramClass.getSimpleName();
    Dao localObject = null;
    if (this.daoCache.containsKey(str)) {
      localObject = this.daoCache.get(str);
    }
    if (localObject == null) {
      localObject = super.getDao(paramClass);
      this.daoCache.put(str, localObject);
    }
    return localObject;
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
  public void onCreate(SQLiteDatabase paramSQLiteDatabase, ConnectionSource paramConnectionSource)
  {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[] { this, paramSQLiteDatabase, paramConnectionSource });
      return;
    }

    try {
      TableUtils.createTable(paramConnectionSource, TripTrainStation.class);
    } catch (SQLException localSQLException) {
      Log.w("StackTrace", localSQLException);
    }
  }

  /**
   * Any version change drops the station table with its rows and recreates it empty. Passing true
   * lets the drop ignore errors such as a missing table. If the drop still throws, onCreate is
   * skipped.
   */
  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, ConnectionSource paramConnectionSource, int paramInt1, int paramInt2) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[] { this, paramSQLiteDatabase, paramConnectionSource, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) });
      return;
    }
    try
    {
      TableUtils.dropTable(paramConnectionSource, TripTrainStation.class, true);
      onCreate(paramSQLiteDatabase, paramConnectionSource);
    } catch (SQLException localSQLException) {
      Log.w("StackTrace", localSQLException);
    }
  }
}
