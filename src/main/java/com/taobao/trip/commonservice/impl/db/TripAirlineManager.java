/*
 * Finds an airline by its IATA code in the TripAirline table of the shared DatabaseHelper. The
 * constructor acquires the helper from OpenHelperManager and fetches the airline DAO once, and
 * every lookup reuses that DAO. Lookups do not release the helper, so the caller holds the single
 * reference until it calls release().
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.taobao.trip.commonservice.db.ITripAirlineManager;
import com.taobao.trip.commonservice.db.bean.TripAirline;

import java.sql.SQLException;
import java.util.List;

public class TripAirlineManager
  implements ITripAirlineManager
{
  private static transient ISurgeon $surgeonFlag;
  private Context context;
  private DatabaseHelper databaseHelper = null;
  private Dao<TripAirline, Integer> airlineDao;

  public TripAirlineManager(Context paramContext)
  {
    this.context = paramContext;
    try {
      // A failed DAO lookup is logged and leaves airlineDao null.
      this.airlineDao = getDatabaseHelper().getTripAirlineDao();
    } catch (SQLException e) {
      Log.w("StackTrace", e);
    }
  }

  private DatabaseHelper getDatabaseHelper() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return (DatabaseHelper)$surgeonFlag.surgeon$dispatch("1", new Object[] { this });
    }
    if (this.databaseHelper == null) {
      this.databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
    }
    return this.databaseHelper;
  }

  @Override
  public void release()
  {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[] { this });
      return;
    }
    // Clearing the field makes a second release do nothing, which keeps OpenHelperManager's count
    // balanced.
    if (this.databaseHelper != null) {
      OpenHelperManager.releaseHelper();
      this.databaseHelper = null;
    }
  }

  @Override
  public TripAirline selectByIataCode(String iataCode)
  {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return (TripAirline)$surgeonFlag.surgeon$dispatch("3", new Object[] { this, iataCode });
    }

    // A null or empty code returns null without querying.
    if ((iataCode == null) || (iataCode.length() == 0)) {
      return null;
    }
    try {
      // Exact match on the iata_code column: the first row is returned if several match, and null
      // if none match or the query fails.
      List rows = this.airlineDao.queryForEq("iata_code", iataCode);
      if ((rows != null) && (rows.size() > 0)) {
        return (TripAirline)rows.get(0);
      }
    } catch (SQLException e) {
      Log.w("StackTrace", e);
    }
    return null;
  }
}
