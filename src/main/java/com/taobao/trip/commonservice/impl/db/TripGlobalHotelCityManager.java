/*
 * Reads a global hotel city table through an ORMLite DAO that the constructor creates from a
 * DatabaseHelper. List queries go through queryCities, which runs raw SQL with bound arguments and
 * maps each row by column position into a TripSelectionCity. Single-city lookups use queryForEq
 * and return the first match. Every method first asks InstrumentAPI whether the static
 * $surgeonFlag hook supports it; if so, the hook's surgeon$dispatch result is returned instead of
 * running the local code. SQL errors are logged and become null results rather than exceptions.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager;
import com.taobao.trip.commonservice.db.bean.TripGlobalHotelCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonservice.utils.Utils;

import java.sql.SQLException;
import java.util.List;

public class TripGlobalHotelCityManager implements ITripGlobalHotelCityManager {
    /**
     * Static hook checked at the start of each method, including the anonymous row mappers, under
     * a per-method id string; when InstrumentAPI.support accepts that id, the call is forwarded
     * with this and the arguments.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set once in the constructor and read by every query below.
     */
    private Dao<TripGlobalHotelCity, Integer> cityDao;
    private DatabaseHelper databaseHelper = null;
    private Context context;

    public TripGlobalHotelCityManager(Context context) {
        this.context = context;
        try {
            ISurgeon surgeon = $surgeonFlag;
            DatabaseHelper helper;
            if (InstrumentAPI.support(surgeon, "1")) {
                helper = (DatabaseHelper) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                if (databaseHelper == null) {
                    databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
                }
                helper = databaseHelper;
            }
            // The DAO comes from whichever helper was chosen above; a SQLException here is only
            // logged, and cityDao keeps its default value.
            this.cityDao = helper.getDao(TripGlobalHotelCity.class);
        } catch (SQLException ex) {
            Log.w("StackTrace", ex);
        }
    }

    /**
     * Binds arguments to the ? placeholders in order and returns every mapped row. Any exception
     * is logged and null is returned, so callers see either a list or null.
     */
    private List<TripSelectionCity> queryCities(String query, String... arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List<TripSelectionCity>) surgeon.surgeon$dispatch("8", new Object[]{this, query, arguments});
        }
        try {
            return this.cityDao.queryRaw(query, new RawRowMapper<TripSelectionCity>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.j256.ormlite.dao.RawRowMapper
                public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (TripSelectionCity) surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                    }
                    // Columns are read by position, not by name: indexes 0 and 1 are always read,
                    // and each later one is set only if the SELECT returned that many. For the
                    // search query's five columns, index 3 (city_synonym) goes into
                    // FullCityEnglishName, index 4 goes into CountryName, and CityCode stays
                    // unset.
                    TripSelectionCity tripSelectionCity = new TripSelectionCity();
                    tripSelectionCity.setName(resultColumns[0]);
                    tripSelectionCity.setPinyin(resultColumns[1]);
                    if (resultColumns.length > 2) {
                        tripSelectionCity.setHot(resultColumns[2]);
                    }
                    if (resultColumns.length > 3) {
                        tripSelectionCity.setFullCityEnglishName(resultColumns[3]);
                    }
                    if (resultColumns.length > 4) {
                        tripSelectionCity.setCountryName(resultColumns[4]);
                    }
                    if (resultColumns.length > 5) {
                        tripSelectionCity.setCityCode(resultColumns[5]);
                    }
                    return tripSelectionCity;
                }
            }, arguments).getResults();
        } catch (SQLException ex) {
            Log.w("StackTrace", ex);
        } catch (Exception ex) {
            Log.w("StackTrace", ex);
        }
        return null;
    }

    @Override // com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager
    public List<TripSelectionCity> selectAllSelectionCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List<TripSelectionCity>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // Skips rows whose short name is empty and sorts by pinyin case-insensitively; all six
        // columns are selected, so every mapped field is filled.
        return queryCities("SELECT city_simple_name,city_pinyin,hot,city_en_name_long,country_cn_name,city_code FROM trip_global_hotel_city_new  WHERE city_simple_name !='' ORDER BY city_pinyin COLLATE NOCASE");
    }

    @Override // com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager
    public TripGlobalHotelCity selectCityByCityCode(String cityCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (TripGlobalHotelCity) surgeon.surgeon$dispatch("6", new Object[]{this, cityCode});
        }
        // A null or empty code skips the query and yields null; when several rows share the code,
        // only the first one queryForEq returns is used.
        if (cityCode != null && cityCode.length() != 0) {
            try {
                List<TripGlobalHotelCity> cities = this.cityDao.queryForEq("city_code", cityCode);
                if (cities != null && cities.size() > 0) {
                    return cities.get(0);
                }
            } catch (SQLException ex) {
                Log.w("StackTrace", ex);
            }
        }
        return null;
    }

    @Override // com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager
    public TripGlobalHotelCity selectCityByCityName(String cityName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (TripGlobalHotelCity) surgeon.surgeon$dispatch("5", new Object[]{this, cityName});
        }
        // Same rules as the code lookup, matched on city_simple_name.
        if (cityName != null && cityName.length() != 0) {
            try {
                List<TripGlobalHotelCity> cities = this.cityDao.queryForEq("city_simple_name", cityName);
                if (cities != null && cities.size() > 0) {
                    return cities.get(0);
                }
            } catch (SQLException ex) {
                Log.w("StackTrace", ex);
            }
        }
        return null;
    }

    @Override // com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager
    public List<TripSelectionCity> selectHotSelectionCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List<TripSelectionCity>) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Only cities with a positive hot value, highest first, capped at 15 rows; the
        // null-on-error result of queryCities passes straight through.
        return queryCities("SELECT city_simple_name,city_pinyin,hot,city_en_name_long,country_cn_name,city_code FROM trip_global_hotel_city_new WHERE hot>0 ORDER BY hot DESC limit 15");
    }

    @Override // com.taobao.trip.commonservice.db.ITripGlobalHotelCityManager
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<TripSelectionCity>) surgeon.surgeon$dispatch("2", new Object[]{this, searchKey});
        }
        // An empty key, or one that checkSqlInject flags, returns null before any query runs.
        if (TextUtils.isEmpty(searchKey) || DatabaseHelper.checkSqlInject(searchKey)) {
            return null;
        }
        // The key is filtered and lowercased, then built into three LIKE patterns. For a
        // lowercased key "ab", the arguments are "ab%" for city_pinyin, "%,ab%" (the key right
        // after any comma in city_synonym) and "ab%" for city_name. Results are ordered by
        // city_level descending, then by pinyin.
        String lowerCase = Utils.StringFilter(searchKey).toLowerCase();
        // the search key is bound as query arguments instead of being spliced into the SQL
        return queryCities("SELECT city_name,city_pinyin,hot,city_synonym,country_name FROM trip_global_hotel_city_view WHERE city_pinyin LIKE ? OR city_synonym LIKE ? OR city_name LIKE ? ORDER BY city_level DESC, city_pinyin COLLATE NOCASE ASC ",
                lowerCase + "%", "%," + lowerCase + "%", lowerCase + "%");
    }
}
