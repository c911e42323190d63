/*
 * Reads nearby-spot destination cities through an ORMLite DAO built from a lazily acquired
 * DatabaseHelper. The constructor fetches the DAO once. Three list queries run raw SQL against
 * trip_domestic_around_rec_city through querySelectionCities, which maps the first three columns
 * of each row into a TripSelectionCity. selectCityByCityName instead uses the DAO's equality
 * query. release hands the helper back to OpenHelperManager but leaves the DAO field set. Query
 * failures are logged or swallowed and come back as null.
 */
package com.taobao.trip.commonservice.impl.db.fusion;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripNearbySpotCityManager;
import com.taobao.trip.commonservice.db.bean.TripNearbySpotCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonservice.impl.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class TripNearbySpotCityManager implements ITripNearbySpotCityManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * This stays null if getDao throws in the constructor. The query methods then hit a
     * NullPointerException, which their catch blocks turn into a null result.
     */
    private Dao<TripNearbySpotCity, Integer> cityDao;
    private Context context;
    private DatabaseHelper databaseHelper = null;

    public TripNearbySpotCityManager(Context context) {
        this.context = context;
        try {
            cityDao = getHelper().getDao(TripNearbySpotCity.class);
        } catch (SQLException e) {
            Log.w("StackTrace", e);
        }
    }

    private DatabaseHelper getHelper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DatabaseHelper) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // The helper is acquired at most once until release resets this field, so each acquisition
        // pairs with one releaseHelper call.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    private List<TripSelectionCity> querySelectionCities(String sql, String... args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (List) surgeon.surgeon$dispatch("7", new Object[]{this, sql, args});
        }
        try {
            // Column order in each SELECT drives the mapping: position 0 is the code, 1 the name
            // and 2 the pinyin. A shorter row leaves the remaining fields unset.
            GenericRawResults<TripSelectionCity> genericRawResults = cityDao.queryRaw(sql, new RawRowMapper<TripSelectionCity>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (TripSelectionCity) surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                    }
                    TripSelectionCity city = new TripSelectionCity();
                    if (resultColumns.length > 0) {
                        city.setCityCode(resultColumns[0]);
                    }
                    if (resultColumns.length > 1) {
                        city.setName(resultColumns[1]);
                    }
                    if (resultColumns.length > 2) {
                        city.setPinyin(resultColumns[2]);
                    }
                    return city;
                }
            }, args);
            // getResults reads every row into a list. Any exception yields null rather than an
            // empty list, so callers must check for null.
            return genericRawResults.getResults();
        } catch (SQLException e) {
            Log.w("StackTrace", e);
        } catch (Exception e2) {
            Log.w("StackTrace", e2);
        }
        return null;
    }

    @Override
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        } else if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public List<TripSelectionCity> selectAllSelectionCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Sorting by pinyin with NOCASE gives alphabetical order regardless of letter case.
        return querySelectionCities("SELECT dest_id,dest_name,pinyin FROM trip_domestic_around_rec_city ORDER BY pinyin COLLATE NOCASE ASC");
    }

    @Override
    public TripNearbySpotCity selectCityByCityName(String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TripNearbySpotCity) surgeon.surgeon$dispatch("4", new Object[]{this, name});
        }
        if (name == null || name.length() == 0) {
            return null;
        }
        try {
            // When several rows share the name, only the first returned is used. Any exception is
            // swallowed silently and gives null.
            List<TripNearbySpotCity> list = cityDao.queryForEq("dest_name", name);
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public List<TripSelectionCity> selectHotSelectionCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Returns at most nine cities with a positive hot value, highest first. Ties are broken by
        // pinyin, compared case-sensitively here, unlike the other two queries.
        return querySelectionCities("SELECT dest_id,dest_name,pinyin FROM trip_domestic_around_rec_city  WHERE hot >0   ORDER BY hot DESC, pinyin ASC limit 9");
    }

    @Override
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey) {
        // Each of the three bound parameters is the key followed by "%", so "bei" matches rows
        // whose name, pinyin or short pinyin starts with "bei".
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List) surgeon.surgeon$dispatch("2", new Object[]{this, searchKey});
        } else if (searchKey != null && searchKey.length() != 0) {
            // 以参数绑定方式传入前缀匹配的关键字
            return querySelectionCities("SELECT dest_id,dest_name,pinyin FROM trip_domestic_around_rec_city WHERE dest_name LIKE ? OR pinyin LIKE ? OR short_pinyin LIKE ?"
                    + " ORDER BY hot DESC, pinyin COLLATE NOCASE ASC", searchKey + "%", searchKey + "%", searchKey + "%");
        } else {
            // A null or empty key yields null, not the full list.
            return null;
        }
    }
}
