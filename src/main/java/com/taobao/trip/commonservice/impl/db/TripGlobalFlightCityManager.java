/*
 * Reads flight cities, countries and suggested cities from an ORMLite-managed SQLite database and
 * returns them as TripSelectionCity or TripGlobalFlightCity objects. The constructor gets three
 * DAOs from a DatabaseHelper that getDbHelper creates on first use. Most queries build SQL by hand
 * against trip_global_flight_city_view and run it through the global city DAO's queryRaw, with an
 * anonymous RawRowMapper that maps columns by position. The name and IATA lookups try the global
 * table first and fall back to the domestic one, and selectGlobalSuggestCity builds on
 * selectCityByCityName. Each method except the constructor first asks InstrumentAPI whether its id
 * is supported by the static ISurgeon; if it is, the method returns the result of surgeon$dispatch
 * instead of running its own body.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.taobao.trip.commonservice.db.ITripGlobalFlightCityManager;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightCity;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightCity;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightSuggestCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonservice.utils.Utils;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TripGlobalFlightCityManager implements ITripGlobalFlightCityManager {
    /**
     * Static hook read at the start of every method. When InstrumentAPI.support accepts the
     * method's string id for it, the method's own body is skipped and surgeon$dispatch receives
     * that id plus an Object array holding this and the arguments.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until the first getDbHelper call, which stores the helper here for reuse by later
     * calls.
     */
    private DatabaseHelper dbHelper = null;
    /**
     * The three DAOs are assigned only in the constructor. Any that were not reached before a
     * SQLException stay null for the life of the manager.
     */
    private Dao<TripGlobalFlightCity, Integer> globalFlightCityDao;
    private Dao<TripDomesticFlightCity, Integer> domesticFlightCityDao;
    private Dao<TripGlobalFlightSuggestCity, Integer> globalFlightSuggestCityDao;
    /**
     * Kept only so getDbHelper can pass it to OpenHelperManager when it creates the helper.
     */
    private Context context;

    public TripGlobalFlightCityManager(Context context) {
        super();
        this.context = context;
        // The lookups run in order, so an exception from an earlier one skips the later
        // assignments. The error is logged, and construction still completes.
        try {
            globalFlightCityDao = getDbHelper().getGlobalFlightCityDao();
            domesticFlightCityDao = getDbHelper().getFlightCityDao();
            globalFlightSuggestCityDao = getDbHelper().getGlobalFlightSuggestCityDao();
        } catch (java.sql.SQLException e) {
            UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
        }
    }

    /**
     * Lazily obtains the helper through OpenHelperManager.getHelper, then returns the cached
     * instance on later calls. The constructor calls this three times, and only the first call
     * creates the helper.
     */
    private DatabaseHelper getDbHelper() {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "1")) {
            if (dbHelper == null) {
                dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            }
            return dbHelper;
        } else {
            return (DatabaseHelper) $surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }

    /**
     * Counts rows mapped by querySelectionCities across every call on this instance. Nothing
     * resets it, so the detailed logging below covers only the first three rows this manager ever
     * maps.
     */
    private int rowLogCount = 0;

    /**
     * Runs a raw query on the global city DAO, binding selectionArgs to the ? placeholders in
     * order, and maps each row by position into a TripSelectionCity. It returns the list from
     * getResults, or null if any exception is thrown. selectAllSelectionCity,
     * selectHotSelectionCity and selectSelectionCityBySearchKey all rely on it.
     */
    private List<TripSelectionCity> querySelectionCities(String query, String... selectionArgs) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "6")) {
            try {
                // The anonymous mapper has its own static $surgeonFlag and its own id "1". Both
                // are separate from the outer class's flag and ids.
                return globalFlightCityDao.queryRaw(query, new RawRowMapper<TripSelectionCity>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns) throws java.sql.SQLException {
                        ISurgeon $surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support($surgeon, "1")) {
                            TripSelectionCity result = new TripSelectionCity();
                            // Each field is set only if its column exists, so short SELECT lists
                            // are handled. For example, selectHotSelectionCity selects three
                            // columns, which fills name, pinyin and IATA code and leaves country,
                            // airport and province unset.
                            if (resultColumns.length > 0)
                                result.setName(resultColumns[0]);
                            if (resultColumns.length > 1)
                                result.setPinyin(resultColumns[1]);
                            if (resultColumns.length > 2)
                                result.setIataCode(resultColumns[2]);
                            if (resultColumns.length > 3)
                                result.setCountryName(resultColumns[3]);
                            if (resultColumns.length > 4)
                                result.setAirportName(resultColumns[4]);
                            if (resultColumns.length > 5)
                                result.setProvinceName(resultColumns[5]);
                            // log the first few parsed rows for diagnostics
                            if (rowLogCount < 3) {
                                // Reads the outer class's flag with id "7", so this logging block
                                // can be dispatched independently of the mapper itself.
                                ISurgeon $surgeon2 = TripGlobalFlightCityManager.$surgeonFlag;
                                if (!InstrumentAPI.support($surgeon2, "7")) {
                                    int columnCount = (columnNames == null) ? 0 : columnNames.length;
                                    if (columnNames == null) {
                                        UniApi.getLogger().d("TripGlobalFlightCityManager", "queryRaw columnNames null");
                                    } else {
                                        columnCount = columnNames.length;
                                    }
                                    int resultCount = (resultColumns == null) ? 0 : resultColumns.length;
                                    if (resultColumns == null) {
                                        UniApi.getLogger().d("TripGlobalFlightCityManager", "queryRaw resultColumns null");
                                    } else {
                                        // Taking the minimum keeps i a valid index into both
                                        // arrays. With 6 column names and 4 values, only 4 pairs
                                        // are logged.
                                        resultCount = Math.min(resultColumns.length, columnCount);
                                    }
                                    if (result == null) {
                                        UniApi.getLogger().d("TripGlobalFlightCityManager", "queryRaw result city null");
                                    } else {
                                        StringBuilder cityDetailInfo = new StringBuilder();
                                        cityDetailInfo.append("parsed result is: ");
                                        cityDetailInfo.append("cityName:").append(result.getName()).append("pinyin:").append(result.getPinyin()).append("iataCode:").append(result.getIataCode()).append("countryName:").append(result.getCountryName()).append("airportName:").append(result.getAirportName()).append("provinceName:").append(result.getProvinceName());
                                        UniApi.getLogger().d("TripGlobalFlightCityManager", cityDetailInfo.toString());
                                    }
                                    StringBuilder rawResult = new StringBuilder();
                                    // Pairs are appended as name:value with no separator between
                                    // them, for example "city_name:Xcity_pinyin:x".
                                    for (int i = 0; i < resultCount; i++) {
                                        String currentVal = columnNames[i];
                                        String nextVal = resultColumns[i];
                                        rawResult.append(currentVal)
                                                .append(":")
                                                .append(nextVal);
                                    }
                                    UniApi.getLogger().d("TripGlobalFlightCityManager", new StringBuilder("raw result is: ").append(rawResult.toString()).toString());
                                } else {
                                    $surgeon2.surgeon$dispatch("7", new Object[]{TripGlobalFlightCityManager.this, columnNames, resultColumns, result});
                                }
                            }
                            // Incremented for every mapped row, including rows mapped after the
                            // logging limit has been reached.
                            rowLogCount++;
                            return result;
                        } else {
                            return (TripSelectionCity) $surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                        }
                    }
                }, selectionArgs).getResults();
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            } catch (java.lang.Exception e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            // Reached only after one of the two catch blocks has logged the failure. Callers
            // therefore see null for any query error.
            return null;
        } else {
            return (List) $surgeon.surgeon$dispatch("6", new Object[]{this, query, selectionArgs});
        }
    }

    /**
     * Returns every row of the view with four columns, ordered by pinyin case-insensitively.
     * Because only four columns are selected, the mapper leaves airport and province unset. No
     * arguments are bound, so the varargs passed to querySelectionCities are empty.
     */
    @Override
    public List<TripSelectionCity> selectAllSelectionCity() {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "4")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectAllSelectionCity");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ").append("city_name,city_pinyin,iata_code,country_name").append(" FROM ").append("trip_global_flight_city_view");
            sql.append(" ORDER BY ").append("city_pinyin").append(" COLLATE NOCASE ").append("ASC");
            return querySelectionCities(sql.toString());
        } else {
            return (List) $surgeon.surgeon$dispatch("4", new Object[]{this});
        }
    }

    /**
     * Despite the parameter name, the argument is compared with lf_iata_code, and matching
     * suggestion rows come back in ascending lf_seq order. It returns null for a null or empty
     * argument, for a query with no rows and for a SQLException, so a non-null result always has
     * at least one element.
     */
    public List<TripGlobalFlightSuggestCity> selectCityByCityName(String city) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "15")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectCityByCityName: " + city);
            if (city != null && city.length() != 0) {
                try {
                    QueryBuilder<TripGlobalFlightSuggestCity, Integer> builder = this.globalFlightSuggestCityDao.queryBuilder();
                    Where<TripGlobalFlightSuggestCity, Integer> where = builder.where();
                    where.eq("lf_iata_code", city);
                    builder.orderBy("lf_seq", true);
                    PreparedQuery<TripGlobalFlightSuggestCity> preparedQuery = builder.prepare();
                    List<TripGlobalFlightSuggestCity> result = globalFlightSuggestCityDao.query(preparedQuery);
                    if (result != null && result.size() > 0) {
                        return result;
                    }
                } catch (java.sql.SQLException e) {
                    UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
                }
            }
            return null;
        } else {
            return (List) $surgeon.surgeon$dispatch("15", new Object[]{this, city});
        }
    }

    /**
     * Finds cities whose country matches the search key. The key is filtered by
     * Utils.StringFilter, lowercased and wrapped as %key%, and that pattern is bound to all four
     * country columns. At most 10 rows are returned, in ascending priority order. It returns null
     * for an empty key or on any exception.
     */
    @Override
    public List<TripSelectionCity> selectGlobalCityListBySearchKey(String key) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "13")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalCityListBySearchKey: " + key);
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            // Only the filtered, lowercased form of the key is used in the patterns.
            key = Utils.StringFilter(key);
            key = key.toLowerCase();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT DISTINCT ").append("city_name,city_pinyin,iata_code,country_name,airport_name,province_name").append(" FROM ").append("trip_global_flight_city_view").append(" ");
            sql.append(" WHERE ");
            // These four ? placeholders match the four-element argument array built below. If
            // StringFilter leaves "Ja" unchanged, it becomes "%ja%", which matches a row whose
            // country code, name, pinyin or synonym contains "ja" anywhere.
            sql.append("country_code").append(" LIKE ? OR ").
                    append("country_name").append(" LIKE ? OR ").
                    append("country_pinyin").append(" LIKE ? OR ").
                    append("country_synonym").append(" LIKE ?");
            sql.append(" ORDER BY ").append("priority").append(" ").append("ASC");
            // The limit is applied after ordering, so the 10 rows with the lowest priority values
            // are kept.
            sql.append(" limit 10");

            try {
                // This mapper fills the same fields by position as the one in
                // querySelectionCities, but it does not log and does not advance rowLogCount.
                return globalFlightCityDao.queryRaw(sql.toString(), new RawRowMapper<TripSelectionCity>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns) throws java.sql.SQLException {
                        ISurgeon $surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support($surgeon, "1")) {
                            TripSelectionCity result = new TripSelectionCity();
                            if (resultColumns.length > 0)
                                result.setName(resultColumns[0]);
                            if (resultColumns.length > 1)
                                result.setPinyin(resultColumns[1]);
                            if (resultColumns.length > 2)
                                result.setIataCode(resultColumns[2]);
                            if (resultColumns.length > 3)
                                result.setCountryName(resultColumns[3]);
                            if (resultColumns.length > 4)
                                result.setAirportName(resultColumns[4]);
                            if (resultColumns.length > 5)
                                result.setProvinceName(resultColumns[5]);
                            return result;
                        } else {
                            return (TripSelectionCity) $surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                        }
                    }
                }, new String[]{"%" + key + "%", "%" + key + "%", "%" + key + "%", "%" + key + "%"}).getResults();
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            } catch (java.lang.Exception e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            return null;

        } else {
            return (List) $surgeon.surgeon$dispatch("13", new Object[]{this, key});
        }
    }

    /**
     * Returns country names only, through one of two queries. For the fixed literal below, it
     * reads hot countries from the global_country table. For any other value, it reads countries
     * on the given continent from the city view. Any exception yields null.
     */
    @Override
    public List<TripGlobalFlightCity> selectGlobalCountryListByContinentName(String continentName) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "11")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalCountryListByContinentName: " + continentName);

            final StringBuffer sql = new StringBuffer();

            try {
                GenericRawResults<TripGlobalFlightCity> results;

                // Reads only the first column into countryName, because both queries select
                // country_name alone. All other TripGlobalFlightCity fields stay unset.
                RawRowMapper rawRowMapper = new RawRowMapper<TripGlobalFlightCity>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public TripGlobalFlightCity mapRow(String[] columnNames, String[] resultColumns) throws java.sql.SQLException {
                        ISurgeon $surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support($surgeon, "1")) {
                            TripGlobalFlightCity globalCity = new TripGlobalFlightCity();
                            globalCity.setCountryName(resultColumns[0]);
                            return globalCity;
                        } else {
                            return (TripGlobalFlightCity) $surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                        }
                    }
                };
                // Keeps only rows with non-zero country_hot and groups them so each country
                // appears once. The ORDER BY gives no direction, so results sort by country_hot
                // ascending.
                if ("热门国家".equals(continentName)) {
                    sql.append("SELECT ").append("country_name").append(" FROM ").append("global_country");
                    sql.append(" WHERE country_hot <>0 ");
                    sql.append(" GROUP BY ").append("country_name");
                    sql.append(" ").append(" ORDER BY ").append("country_hot").append(" ");

                    results = globalFlightCityDao.queryRaw(sql.toString(), rawRowMapper);
                } else {

                    // The continent is bound to the single ? placeholder. GROUP BY collapses the
                    // many city rows per country into one, and the results sort by name
                    // descending.
                    sql.append("SELECT ").append("country_name").append(" FROM ").append("trip_global_flight_city_view").append(" ");
                    sql.append(" WHERE continent_name =? ");

                    sql.append(" GROUP BY ").append("country_name");
                    sql.append(" ").append(" ORDER BY ").append("country_name").append(" desc ");
                    results = globalFlightCityDao.queryRaw(sql.toString(), rawRowMapper, continentName);
                }

                // getResults collects all mapped rows into a list before returning.
                return results.getResults();
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            } catch (java.lang.Exception e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            return null;

        } else {
            return (List) $surgeon.surgeon$dispatch("11", new Object[]{this, continentName});
        }
    }

    /**
     * Same country matching as selectGlobalCityListBySearchKey, using four %key% patterns over
     * code, name, pinyin and synonym. It returns only DISTINCT country names, ordered by priority
     * and with no row limit. It returns null for an empty key or on any exception.
     */
    @Override
    public List<TripGlobalFlightCity> selectGlobalCountryListBySearchKey(String key) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "12")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalCountryListBySearchKey: " + key);
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            key = Utils.StringFilter(key);
            key = key.toLowerCase();
            final StringBuffer sql = new StringBuffer();
            sql.append("SELECT DISTINCT ").append("country_name").append(" FROM ").append("trip_global_flight_city_view").append(" ");
            sql.append(" WHERE ");
            sql.append("country_code").append(" LIKE ? OR ").
                    append("country_name").append(" LIKE ? OR ").
                    append("country_pinyin").append(" LIKE ? OR ").
                    append("country_synonym").append(" LIKE ?");
            sql.append(" ORDER BY ").append("priority").append(" ").append("ASC");

            try {
                return globalFlightCityDao.queryRaw(sql.toString(), new RawRowMapper<TripGlobalFlightCity>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public TripGlobalFlightCity mapRow(String[] columnNames, String[] resultColumns) throws java.sql.SQLException {
                        ISurgeon $surgeon = $surgeonFlag;
                        if (!InstrumentAPI.support($surgeon, "1")) {
                            TripGlobalFlightCity result = new TripGlobalFlightCity();
                            // Only the first column is selected, so only countryName is populated.
                            result.setCountryName(resultColumns[0]);
                            return result;
                        } else {
                            return (TripGlobalFlightCity) $surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                        }
                    }
                }, new String[]{"%" + key + "%", "%" + key + "%", "%" + key + "%", "%" + key + "%"}).getResults();
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            } catch (java.lang.Exception e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            return null;
        } else {
            return (List) $surgeon.surgeon$dispatch("12", new Object[]{this, key});
        }
    }

    /**
     * Looks up an exact city_name match. The global table is tried first and its first row is
     * returned. If that gives nothing, the first matching domestic row is copied into a new
     * TripGlobalFlightCity. It returns null for an empty name, when neither table matches, or on a
     * SQLException.
     */
    @Override
    public TripGlobalFlightCity selectGlobalFlightCityByCityName(String name) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "8")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalFlightCityByCityName: " + name);
            if (name == null || name.length() == 0) {
                return null;
            }
            try {
                List<TripGlobalFlightCity> data1 = globalFlightCityDao.queryForEq("city_name", name);
                if (data1 != null && data1.size() > 0) {
                    return data1.get(0);
                }
                // The domestic table is queried only when the global query returned no rows, so a
                // name present in both tables resolves to the global row.
                List<TripDomesticFlightCity> data = domesticFlightCityDao.queryForEq("city_name", name);
                if (data != null && data.size() > 0) {
                    TripDomesticFlightCity chinaCity = data.get(0);
                    TripGlobalFlightCity city = new TripGlobalFlightCity();
                    city.setCityId(chinaCity.getCityId());
                    city.setCityName(chinaCity.getCityName());
                    // The country name is not taken from the domestic row; every converted
                    // domestic city gets this fixed literal.
                    city.setCountryName("China");
                    city.setIataCode(chinaCity.getIataCode());
                    city.setCityPinyin(chinaCity.getCityPinyin());
                    city.setCitySynonym(chinaCity.getCitySynonym());
                    city.setCityLevel(chinaCity.getCityLevel());
                    city.setHot(chinaCity.getHot());
                    return city;
                }
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            return null;
        } else {
            return (TripGlobalFlightCity) $surgeon.surgeon$dispatch("8", new Object[]{this, name});

        }
    }

    /**
     * Same two-step lookup as selectGlobalFlightCityByCityName, but matching on iata_code. For
     * example, a code present in both tables returns the global row, while a code present only in
     * the domestic table returns a converted copy with the fixed country literal.
     */
    @Override
    public TripGlobalFlightCity selectGlobalFlightCityByIataCode(String iataCode) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "9")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalFlightCityByIataCode: " + iataCode);
            if (iataCode == null || iataCode.length() == 0) {
                return null;
            }
            try {
                List<TripGlobalFlightCity> data1 = globalFlightCityDao.queryForEq("iata_code", iataCode);
                if (data1 != null && data1.size() > 0) {
                    return data1.get(0);
                }
                List<TripDomesticFlightCity> data = domesticFlightCityDao.queryForEq("iata_code", iataCode);
                if (data != null && data.size() > 0) {
                    TripDomesticFlightCity chinaCity = data.get(0);
                    TripGlobalFlightCity city = new TripGlobalFlightCity();
                    city.setCityId(chinaCity.getCityId());
                    city.setCityName(chinaCity.getCityName());
                    city.setCountryName("China");
                    city.setIataCode(chinaCity.getIataCode());
                    city.setCityPinyin(chinaCity.getCityPinyin());
                    city.setCitySynonym(chinaCity.getCitySynonym());
                    city.setCityLevel(chinaCity.getCityLevel());
                    city.setHot(chinaCity.getHot());
                    return city;
                }
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            return null;

        } else {
            return (TripGlobalFlightCity) $surgeon.surgeon$dispatch("9", new Object[]{this, iataCode});
        }
    }

    /**
     * Lists city names and IATA codes, either for one continent or, when continentName is null,
     * for every continent. Rows are ordered by continent, then by hot descending, then by pinyin
     * case-insensitively. It returns null on any exception.
     */
    @Override
    public List<TripGlobalFlightCity> selectGlobalFlightCityListByContinentName(String continentName) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "10")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalFlightCityListByContinentName: " + continentName);
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ").append("city_name,iata_code").append(" FROM ").append("trip_global_flight_city_view").append(" ");
            // The WHERE clause and its argument are added together. A null continent produces no
            // placeholder and an empty argument array, which keeps the placeholder and argument
            // counts equal.
            if (continentName != null) {
                sql.append(" WHERE ").append("continent_name").append(" =? ");
            }
            sql.append(" ORDER BY ").append("continent_name").append(" ").append("ASC");
            sql.append(", ").append("hot").append(" ").append("DESC");
            sql.append(", ").append("city_pinyin").append(" COLLATE NOCASE ").append("ASC ");

            try {
                return globalFlightCityDao.queryRaw(sql.toString(),
                        new RawRowMapper<TripGlobalFlightCity>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public TripGlobalFlightCity mapRow(
                                    String[] columnNames,
                                    String[] resultColumns) throws java.sql.SQLException {
                                ISurgeon $surgeon = $surgeonFlag;
                                if (!InstrumentAPI.support($surgeon, "1")) {
                                    // Column 0 is the city name and column 1 is the IATA code,
                                    // matching the SELECT list above.
                                    TripGlobalFlightCity resultCity = new TripGlobalFlightCity();
                                    resultCity.setCityName(resultColumns[0]);
                                    resultCity.setIataCode(resultColumns[1]);
                                    return resultCity;
                                } else {
                                    return (TripGlobalFlightCity) $surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});

                                }
                            }
                        },
                        continentName == null ? new String[0] : new String[]{continentName}).getResults();
            } catch (java.sql.SQLException e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            } catch (java.lang.Exception e) {
                UniApi.getLogger().e("TripGlobalFlightCityManager", e.toString() + e.getMessage() + e.getLocalizedMessage());
            }
            return null;
        } else {
            return (List) $surgeon.surgeon$dispatch("10", new Object[]{this, continentName});

        }
    }

    /**
     * For each origin city, fetches its suggestions by IATA code through selectCityByCityName and
     * appends each suggestion whose IATA code is not already in the result, comparing
     * case-insensitively. For example, if A suggests X and Y, and B suggests Y and Z, the result
     * is X, Y, Z. The result keeps first-seen order.
     */
    @Override
    public List<TripSelectionCity> selectGlobalSuggestCity(List<TripSelectionCity> originCityList) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "14")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectGlobalSuggestCity");
            List<TripSelectionCity> allCityList = new ArrayList<>();
            List<TripSelectionCity> cityList = new ArrayList<>();
            // originCityList must be non-null, because it is iterated directly.
            for (TripSelectionCity city : originCityList) {
                List<TripGlobalFlightSuggestCity> suggestCity = selectCityByCityName(city.getIataCode());
                if (suggestCity != null && suggestCity.size() > 0) {
                    for (TripGlobalFlightSuggestCity cityNext : suggestCity) {
                        // The first suggestion is added without a check. Later ones are compared
                        // against every city collected so far.
                        if (!allCityList.isEmpty()) {
                            boolean isSame = false;
                            for (TripSelectionCity city3 : allCityList) {
                                if (cityNext.getIataCode().equalsIgnoreCase(city3.getIataCode())) {
                                    isSame = true;
                                    break;
                                }
                            }
                            if (!isSame) {
                                TripSelectionCity c = new TripSelectionCity();
                                c.setName(cityNext.getCityName());
                                c.setIataCode(cityNext.getIataCode());
                                cityList.add(c);
                            }
                        } else {
                            TripSelectionCity c = new TripSelectionCity();
                            c.setName(cityNext.getCityName());
                            c.setIataCode(cityNext.getIataCode());
                            cityList.add(c);
                        }

                        // cityList holds at most one new city at a time. It is flushed into
                        // allCityList after each suggestion so the next duplicate check can see
                        // it.
                        if (!cityList.isEmpty()) {
                            allCityList.addAll(cityList);
                            cityList.clear();
                        }

                    }
                }
            }
            // On the local path this is never null; it is empty when no origin city had any
            // suggestions.
            return allCityList;
        } else {
            return (List) $surgeon.surgeon$dispatch("14", new Object[]{this, originCityList});
        }
    }

    /**
     * Returns cities with hot greater than 0, highest hot first, with ties broken by
     * case-insensitive pinyin. Only name, pinyin and IATA code are selected, so
     * querySelectionCities leaves the other fields unset.
     */
    @Override
    public List<TripSelectionCity> selectHotSelectionCity() {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "5")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectHotSelectionCity");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ").append("city_name,city_pinyin,iata_code").append(" FROM ").append("trip_global_flight_city_view").append(" ");
            sql.append(" WHERE ").append("hot").append(" >0 ");
            sql.append(" ");
            sql.append(" ORDER BY ").append("hot").append(" ").append("DESC");
            sql.append(", ").append("city_pinyin").append(" COLLATE NOCASE ").append("ASC");
            return querySelectionCities(sql.toString());
        } else {
            return (List) $surgeon.surgeon$dispatch("5", new Object[]{this});

        }
    }

    /**
     * Searches the view for up to 10 cities matching the key across city, airport, alias, country
     * and IATA columns. Results are ordered by priority, then by pinyin. It returns null for an
     * empty key, when DatabaseHelper.checkSqlInject flags the key, or when querySelectionCities
     * fails.
     */
    @Override
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String key) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "3")) {
            UniApi.getLogger().d("TripGlobalFlightCityManager", "selectSelectionCityBySearchKey: " + key);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // The check runs on the raw key, before StringFilter and lowercasing change it.
            if (DatabaseHelper.checkSqlInject(key)) {
                return null;
            }

            key = Utils.StringFilter(key);
            key = key.toLowerCase();

            // The statement has twelve ? placeholders. The twelve arguments below are bound in the
            // same order, so adding or removing a condition requires the same change to the
            // argument list.
            StringBuilder dataBuf = new StringBuilder();
            dataBuf.append("SELECT city_name,city_pinyin,iata_code,country_name,airport_name,province_name");
            dataBuf.append(" FROM ").append("trip_global_flight_city_view");
            dataBuf.append(" WHERE city_pinyin LIKE ?");
            dataBuf.append(" OR city_synonym LIKE ? ");
            dataBuf.append(" OR city_synonym LIKE ? ");
            dataBuf.append(" OR airport_name LIKE ? ");
            dataBuf.append(" OR airport_name LIKE ? ");
            dataBuf.append(" OR alias LIKE ? ");
            dataBuf.append(" OR alias LIKE ? ");

            dataBuf.append(" OR city_name LIKE ?");

            dataBuf.append(" OR country_name LIKE ?");
            dataBuf.append(" OR country_pinyin LIKE ?");
            dataBuf.append(" OR country_synonym LIKE ?");

            dataBuf.append(" OR iata_code LIKE ?");

            dataBuf.append(" ORDER BY ").append("priority").append(" ").append("ASC");
            dataBuf.append(", ").append("city_pinyin").append(" COLLATE NOCASE ").append("ASC");
            dataBuf.append(" limit 10");
            // The patterns pair with the conditions in order: pinyin gets key%, synonym gets key%
            // and %,key%, airport gets the next two, alias gets key% and %,key%, and city name
            // gets %key%. Country name, pinyin, synonym and IATA code each get key%. For the key
            // "bei", "%,bei%" matches a comma-separated synonym entry that starts with bei.
            return querySelectionCities(dataBuf.toString(),
                    key + "%",
                    key + "%",
                    "%," + key + "%",
                    "%%" + key + "%",
                    "%%," + key + "%",
                    key + "%",
                    "%," + key + "%",
                    "%" + key + "%",
                    key + "%",
                    key + "%",
                    key + "%",
                    key + "%");
        } else {
            return (List) $surgeon.surgeon$dispatch("3", new Object[]{this, key});

        }
    }

    /**
     * Work happens only on the dispatch branch. On the local branch the method returns without
     * doing anything.
     */
    @Override
    public void release() {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "2")) {
        } else {
            $surgeon.surgeon$dispatch("2", new Object[]{this});

            return;
        }
    }
}
