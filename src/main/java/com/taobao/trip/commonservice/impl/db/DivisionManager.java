/*
 * Looks up administrative divisions at three levels (provinces, cities and areas) through DAOs
 * taken from a DatabaseHelper obtained via OrmLite's OpenHelperManager. The constructor acquires
 * the helper and all three DAOs. Each query method calls ensureDaos, builds a single equality
 * filter, and releases the helper in its finally block, so the helper field is null between calls
 * and the next query acquires it again. Cities and areas point upward through a parent_code column
 * that holds the parent's code. Query failures are logged and come back as a null result rather
 * than an exception.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.taobao.trip.commonservice.db.IDBDisivionCodeManager;
import com.taobao.trip.commonservice.db.bean.DivisionArea;
import com.taobao.trip.commonservice.db.bean.DivisionCity;
import com.taobao.trip.commonservice.db.bean.DivisionProvince;

import java.sql.SQLException;
import java.util.List;

public class DivisionManager implements IDBDisivionCodeManager
{
  /**
   * When InstrumentAPI reports support for this flag and a method id, that method passes its
   * arguments to the flag's dispatch and returns its result instead of running its own body.
   */
  private static transient ISurgeon $surgeonFlag;
  private Context context;
  private Dao<DivisionProvince, Integer> provinceDao = null;
  private Dao<DivisionCity, Integer> cityDao = null;
  private Dao<DivisionArea, Integer> areaDao = null;
  /**
   * Non-null only while a reference from OpenHelperManager is held; release() sets it back to
   * null, and ensureDaos tests exactly that.
   */
  private DatabaseHelper databaseHelper = null;

  public DivisionManager(Context paramContext)
  {
    this.context = paramContext;
    // Takes one helper reference here; the finally block of the first query gives it back.
    try {
      this.provinceDao = getDatabaseHelper().getDivisionProvinceDao();
      this.cityDao = getDatabaseHelper().getDivisionCityDao();
      this.areaDao = getDatabaseHelper().getDivisionAreaDao();
    } catch (SQLException e) {
      Log.w("", e);
    }
  }

  private DatabaseHelper getDatabaseHelper() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return (DatabaseHelper)$surgeonFlag.surgeon$dispatch("1", new Object[] { this });
    }
    // Acquires the helper lazily; OpenHelperManager counts each getHelper, so each one must be
    // matched by one releaseHelper, which happens in release().
    if (this.databaseHelper == null) {
      this.databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
    }
    return this.databaseHelper;
  }

  /**
   * Tests the helper field rather than the DAOs. Once release() has cleared it, the DAOs are
   * fetched again from a freshly acquired helper, which also restores the reference that the
   * caller's finally block will give back.
   */
  private void ensureDaos() throws SQLException {
    if (this.databaseHelper == null) {
      this.provinceDao = getDatabaseHelper().getDivisionProvinceDao();
      this.cityDao = getDatabaseHelper().getDivisionCityDao();
      this.areaDao = getDatabaseHelper().getDivisionAreaDao();
    }
  }

  @Override
  public synchronized List<DivisionProvince> getAllProvinces()
  {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      return (List)$surgeonFlag.surgeon$dispatch("3", new Object[] { this });
    }
    try
    {
      ensureDaos();
      return this.provinceDao.queryForAll();
    } catch (SQLException e) {
      Log.w("", e); } finally {
      // Runs on both success and failure, so a query never leaves a helper reference held when it
      // returns.
      release();
    }
    return null;
  }

  @Override
  public synchronized DivisionArea getAreaByCode(String areaCode)
  {
    if (InstrumentAPI.support($surgeonFlag, "9")) {
      return (DivisionArea)$surgeonFlag.surgeon$dispatch("9", new Object[] { this, areaCode });
    }

    // A null or empty code returns before the database is touched, so no helper is acquired or
    // released.
    if (TextUtils.isEmpty(areaCode)) {
      return null;
    }
    try
    {
      ensureDaos();
      Where condition = this.areaDao.queryBuilder().where();
      condition.eq("area_code", areaCode);
      List rows = this.areaDao.query(condition.prepare());
      // Only the first matching row is used; if two rows carry the same area_code, the second is
      // ignored.
      if ((rows != null) && (rows.size() > 0)) {
        return (DivisionArea)rows.get(0);
      }
    } catch (SQLException e) {
      Log.w("", e);
    } finally {
      release();
    }
    return null;
  }

  @Override
  public synchronized List<DivisionArea> getAreasWithCityCode(String cityCode)
  {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      return (List)$surgeonFlag.surgeon$dispatch("5", new Object[] { this, cityCode });
    }

    try
    {
      ensureDaos();
      Where condition = this.areaDao.queryBuilder().where();
      // Selects areas whose parent_code equals the city code. A city with no areas yields an empty
      // list, while null means the query threw.
      condition.eq("parent_code", cityCode);
      return this.areaDao.query(condition.prepare());
    } catch (SQLException e) {
      Log.w("", e); } finally {
      release();
    }
    return null;
  }

  @Override
  public synchronized List<DivisionCity> getCitiesWithProvinceCode(String provinceCode)
  {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (List)$surgeonFlag.surgeon$dispatch("4", new Object[] { this, provinceCode });
    }
    try
    {
      ensureDaos();
      Where condition = this.cityDao.queryBuilder().where();
      // Selects cities whose parent_code equals the province code. As with areas, an empty list
      // means none were found and null means failure.
      condition.eq("parent_code", provinceCode);
      return this.cityDao.query(condition.prepare());
    } catch (SQLException e) {
      Log.w("", e); } finally {
      release();
    }
    return null;
  }

  @Override
  public synchronized DivisionCity getCityByCode(String cityCode)
  {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
      return (DivisionCity)$surgeonFlag.surgeon$dispatch("7", new Object[] { this, cityCode });
    }
    if (TextUtils.isEmpty(cityCode)) {
      return null;
    }
    try
    {
      ensureDaos();
      Where condition = this.cityDao.queryBuilder().where();
      condition.eq("city_code", cityCode);
      List rows = this.cityDao.query(condition.prepare());
      if ((rows != null) && (rows.size() > 0)) {
        return (DivisionCity)rows.get(0);
      }
    } catch (SQLException e) {
      Log.w("", e);
    } finally {
      release();
    }
    return null;
  }

  @Override
  public synchronized DivisionCity getCityByName(String cityName)
  {
    if (InstrumentAPI.support($surgeonFlag, "8")) {
      return (DivisionCity)$surgeonFlag.surgeon$dispatch("8", new Object[] { this, cityName });
    }
    if (TextUtils.isEmpty(cityName)) {
      return null;
    }
    try
    {
      ensureDaos();
      Where condition = this.cityDao.queryBuilder().where();
      // Matches the stored name exactly; if several cities share a name, the first row returned
      // wins.
      condition.eq("city_name", cityName);
      List rows = this.cityDao.query(condition.prepare());
      if ((rows != null) && (rows.size() > 0)) {
        return (DivisionCity)rows.get(0);
      }
    } catch (SQLException e) {
      Log.w("", e);
    } finally {
      release();
    }
    return null;
  }

  @Override
  public synchronized DivisionProvince getProvinceByCode(String provinceCode)
  {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      return (DivisionProvince)$surgeonFlag.surgeon$dispatch("6", new Object[] { this, provinceCode });
    }
    if (TextUtils.isEmpty(provinceCode)) {
      return null;
    }
    try
    {
      ensureDaos();
      Where condition = this.provinceDao.queryBuilder().where();
      // Exact match on province_code; the first row is returned, and null is returned when nothing
      // matches.
      condition.eq("province_code", provinceCode);
      List rows = this.provinceDao.query(condition.prepare());
      if ((rows != null) && (rows.size() > 0)) {
        return (DivisionProvince)rows.get(0);
      }
    } catch (SQLException e) {
      Log.w("", e);
    } finally {
      release();
    }
    return null;
  }

  @Override
  public void release()
  {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[] { this });
      return;
    }

    // The null check keeps a second release, with no query in between, from calling releaseHelper
    // twice and unbalancing OpenHelperManager's count.
    if (this.databaseHelper != null) {
      OpenHelperManager.releaseHelper();
      this.databaseHelper = null;
    }
  }
}
