/*
 * Looks up domestic flight cities for search results, hot-city lists and selection lists. It uses
 * two ORMLite Daos from a lazily fetched DatabaseHelper: one for the city table and one for
 * near-city rows that carry a distance. Most search methods filter the key with Utils.StringFilter
 * and match it with LIKE against pinyin, a comma-prefixed synonym and the name. Raw queries on
 * trip_domestic_flight_city_view go through querySelectionCities, which maps columns by position
 * into TripSelectionCity. Most failures are only logged, but the two batch lookups rethrow them as
 * RuntimeException, and every method except the constructor first hands the call to
 * surgeon$dispatch when $surgeonFlag supports that method's key.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.taobao.trip.commonservice.db.ITripDomesticFlightCityManager;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightNearCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonservice.utils.Utils;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TripDomesticFlightCityManager implements ITripDomesticFlightCityManager {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private DatabaseHelper dbHelper = null;

    private DatabaseHelper getDatabaseHelper() {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (DatabaseHelper) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }

        // Cached after the first call, so each instance takes one OpenHelperManager.getHelper
        // reference.
        if (dbHelper == null) {
            dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return dbHelper;
    }

    /**
     * Both Daos stay null if the constructor's lookup throws, and the error is only logged.
     */
    private Dao<TripDomesticFlightCity, Integer> flightCityDao;
    private Dao<TripDomesticFlightNearCity, Integer> nearFlightCityDao;

    @Override
    public void release() {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
    }

    public TripDomesticFlightCityManager(Context context) {
        this.context = context;
        try {
            flightCityDao = getDatabaseHelper().getFlightCityDao();
            nearFlightCityDao = getDatabaseHelper().getNearFlightCityDao();
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);
        }
    }

    @Override
    public List<TripDomesticFlightCity> selectCityBySearchKey(String searchKey) {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (List<TripDomesticFlightCity>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, searchKey});
        }

        // An empty key, or one that DatabaseHelper.checkSqlInject flags, returns null without
        // querying.
        if (TextUtils.isEmpty(searchKey)) {
            return null;
        }
        if (DatabaseHelper.checkSqlInject(searchKey)) {
            return null;
        }
        List<TripDomesticFlightCity> list = null;
        QueryBuilder<TripDomesticFlightCity, Integer> queryBuilder = flightCityDao.queryBuilder();
        Where<TripDomesticFlightCity, Integer> where = queryBuilder.where();
        try {
            // For example, "Bei" is filtered and lower-cased to "bei", giving "bei%" on pinyin and
            // name and "%,bei%" on synonym; the last matches only where the key follows a comma.
            searchKey = Utils.StringFilter(searchKey);
            searchKey = searchKey.toLowerCase();
            where.like("city_pinyin", searchKey + "%");
            where.or();
            where.like("city_synonym", "%," + searchKey + "%");
            where.or();
            where.like("city_name", searchKey + "%");
            // Higher city_level comes first, and ties are broken by pinyin ignoring case.
            queryBuilder.orderBy("city_level", false);
            queryBuilder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticFlightCity> query = queryBuilder.prepare();
            // list stays null if building or running the query throws.
            list = flightCityDao.query(query);
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        return list;
    }


    @Override
    public List<TripDomesticFlightCity> selectCityByChar(char theChar) {
        if(InstrumentAPI.support($surgeonFlag, "10")) {
            return (List<TripDomesticFlightCity>) $surgeonFlag.surgeon$dispatch("10", new Object[]{this, theChar});
        }

        List<TripDomesticFlightCity> list = null;
        QueryBuilder<TripDomesticFlightCity, Integer> queryBuilder = flightCityDao.queryBuilder();
        Where<TripDomesticFlightCity, Integer> where = queryBuilder.where();

        try {
            // Matches city_synonym values that start with the lower-cased character, e.g. 'B'
            // gives "b%"; no ordering is set.
            String key = new String(theChar + "").toLowerCase() + "%";
            where.like("city_synonym", key);
            PreparedQuery<TripDomesticFlightCity> query = queryBuilder.prepare();
            list = flightCityDao.query(query);
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        return list;
    }

    /**
     * 根据cityName查询,返回list的第一个元素
     */
    @Override
    public TripDomesticFlightCity selectCityByCityName(String cityName) {
        if(InstrumentAPI.support($surgeonFlag, "7")) {
            return (TripDomesticFlightCity) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, cityName});
        }

        if (cityName == null || cityName.length() == 0) {
            return null;
        }
        try {
            // Exact match on city_name. Only the first of any duplicates is returned, and null
            // stands both for no match and for a failed query.
            List<TripDomesticFlightCity> dataList = flightCityDao.queryForEq("city_name", cityName);
            if (dataList != null && dataList.size() > 0) {
                return dataList.get(0);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        return null;
    }

    @Override
    public List<TripDomesticFlightCity> selectAll() {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            return (List<TripDomesticFlightCity>) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }

        try {
            QueryBuilder<TripDomesticFlightCity, Integer> builder = flightCityDao.queryBuilder();
            // Returns the whole table sorted by pinyin ignoring case, or null on failure.
            builder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticFlightCity> prepareQuery = builder.prepare();
            return flightCityDao.query(prepareQuery);
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        return null;
    }

    @Override
    public List<TripSelectionCity> selectHotSelectionCity() {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            return (List<TripSelectionCity>) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }

        // Hot values 1 and 3 both count here, matching what selectSpecialCity returns for 1.
        return querySelectionCities("SELECT city_name,city_pinyin,iata_code FROM " +
                "trip_domestic_flight_city_view " +
                " WHERE hot =1 OR hot =3 " +
                "  ORDER BY " +
                " city_level DESC, city_pinyin COLLATE NOCASE ASC");
    }

    @Override
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey) {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            return (List<TripSelectionCity>) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, searchKey});
        }

        if (TextUtils.isEmpty(searchKey) || DatabaseHelper.checkSqlInject(searchKey)) {
            return null;
        }
        // Unlike selectCityBySearchKey, the key is not lower-cased, and only two columns are
        // selected, so the mapped cities carry no IATA code.
        searchKey = Utils.StringFilter(searchKey);
        // 搜索词作为参数绑定，避免拼接进 SQL
        return querySelectionCities( "SELECT city_name,city_pinyin FROM " +
                "trip_domestic_flight_city_view WHERE city_pinyin LIKE " +
                "? OR city_synonym LIKE ? OR city_name " +
                "LIKE ?" +
                " ORDER BY " +
                " city_level DESC, city_pinyin COLLATE NOCASE ASC",
                searchKey + "%", "%," + searchKey + "%", searchKey + "%");
    }

    @Override
    public List<TripSelectionCity> selectAllSelectionCity() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            return (List<TripSelectionCity>) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }

        // Selects all three columns, so each mapped city gets its IATA code.
        return querySelectionCities("SELECT city_name,city_pinyin,iata_code FROM trip_domestic_flight_city_view ORDER BY city_pinyin COLLATE NOCASE ASC");
    }

    @Override
    public TripDomesticFlightCity[] selectCityListByCityName(String... strings) {
        if(InstrumentAPI.support($surgeonFlag, "14")) {
            return (TripDomesticFlightCity[]) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, strings});
        }

        if (strings == null) {
            return null;
        }
        // ret lines up with the arguments: ret[j] is the city named strings[j], or null if no row
        // matched. For example, ("A", "B", "Z") with no "Z" row gives [cityA, cityB, null].
        TripDomesticFlightCity[] ret = new TripDomesticFlightCity[strings.length];
        QueryBuilder<TripDomesticFlightCity, Integer> cityQueryBuilder = flightCityDao.queryBuilder();
        Where<TripDomesticFlightCity, Integer> cityWhere = cityQueryBuilder.where();
        try {
            // The names are chained with OR into a single query instead of one query per name.
            for (int i = 0; i < strings.length; i++) {
                if (i == 0) {
                    cityWhere.eq("city_name", strings[i]);
                } else {
                    cityWhere.or();
                    cityWhere.eq("city_name", strings[i]);
                }
            }
            PreparedQuery<TripDomesticFlightCity> query = cityQueryBuilder.prepare();
            List<TripDomesticFlightCity> result = flightCityDao.query(query);
            // Each row is checked against every argument, so a name passed twice fills both slots.
            for (int i = 0; i < result.size(); i++) {
                TripDomesticFlightCity tripDomesticFlightCity = result.get(i);
                for (int j = 0; j < strings.length; j++) {
                    if (tripDomesticFlightCity.getCityName().equals(strings[j])) {
                        ret[j] = tripDomesticFlightCity;
                    }
                }
            }
        } catch (Exception e) {
            // Unlike the single-city lookups, a failure here is thrown as RuntimeException rather
            // than logged.
            throw new RuntimeException(e);
        }
        return ret;
    }

    /**
     * 获取特殊城市
     */
    @Override
    public List<TripDomesticFlightCity> selectSpecialCity(int strings) {
        if(InstrumentAPI.support($surgeonFlag, "11")) {
            return (List<TripDomesticFlightCity>) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, strings});
        }

        List<TripDomesticFlightCity> list = null;
        QueryBuilder<TripDomesticFlightCity, Integer> queryBuilder = flightCityDao.queryBuilder();
        Where<TripDomesticFlightCity, Integer> where = queryBuilder.where();

        try {
            // The value 1 selects hot values 1 and 3, and 2 selects hot values 2 and 3, so hot-3
            // rows appear in both; any other value lists every city.
            if (strings > 0) {
                if (strings == 1) {
                    where.eq("hot", 1);
                    where.or();
                    where.eq("hot", 3);
                } else if (strings == 2) {
                    where.eq("hot", 2);
                    where.or();
                    where.eq("hot", 3);
                }
            }
            if (strings != 1 && strings != 2) {
                // Drops the Where created above, since no condition was added to it for these
                // values.
                queryBuilder.setWhere(null);
            }
            queryBuilder.orderBy("city_level", false);
            queryBuilder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticFlightCity> query = queryBuilder.prepare();
            list = flightCityDao.query(query);
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        return list;
    }

    /**
     * 依据 iataCode 查询 城市
     */
    @Override
    public List<TripDomesticFlightCity> selectFlightCityByIataCodes(String[] codes) {
        if(InstrumentAPI.support($surgeonFlag, "13")) {
            return (List<TripDomesticFlightCity>) $surgeonFlag.surgeon$dispatch("13", new Object[]{this, codes});
        }

        // Null or empty input returns null rather than an empty list.
        if (codes == null || codes.length == 0) {
            return null;
        }

        QueryBuilder<TripDomesticFlightCity, Integer> queryBuilder = flightCityDao.queryBuilder();
        Where<TripDomesticFlightCity, Integer> where = queryBuilder.where();
        try {
            where.in("iata_code", codes);
            PreparedQuery<TripDomesticFlightCity> query = queryBuilder.prepare();
            List<TripDomesticFlightCity> result = flightCityDao.query(query);
            // The IN query returns rows in database order, so the result is rebuilt in the order
            // of codes. For example, codes {"B", "A"} give B's city and then A's; a repeated code
            // repeats its city, and null codes are skipped.
            List<TripDomesticFlightCity> dest = new ArrayList<TripDomesticFlightCity>(result.size());
            for (String code : codes) {
                for (TripDomesticFlightCity cityBean : result) {
                    if (code != null && code.equals(cityBean.getIataCode())) {
                        dest.add(cityBean);
                    }
                }
            }
            return dest;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<TripDomesticFlightNearCity> selectCityWithNearFlightCityBySearchKey(String searchKey, Boolean onlyCityItem) {
        if(InstrumentAPI.support($surgeonFlag, "12")) {
            return (List<TripDomesticFlightNearCity>) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, searchKey, onlyCityItem});
        }

        if (TextUtils.isEmpty(searchKey)) {
            return null;
        }
        // An empty key returns null. Otherwise the list is non-null even when a query fails, and
        // holds whatever was added before the failure.
        List<TripDomesticFlightNearCity> list = new ArrayList<TripDomesticFlightNearCity>();
        QueryBuilder<TripDomesticFlightNearCity, Integer> queryBuilder = nearFlightCityDao.queryBuilder();
        Where<TripDomesticFlightNearCity, Integer> where = queryBuilder.where();
        try {
            searchKey = Utils.StringFilter(searchKey);
            searchKey = searchKey.toLowerCase();

            //先放 distance 为 0 的城市本身
            if (onlyCityItem == null || !onlyCityItem) {
                where.like("city_pinyin", searchKey + "%");
                where.or();
                where.like("city_synonym", "%," + searchKey + "%");
                where.or();
                where.like("city_name", "%" + searchKey + "%");
                where.or();
                where.like("iata_code", searchKey + "%");
                where.eq("distance", 0);
                where.and(2);
                queryBuilder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
                PreparedQuery<TripDomesticFlightNearCity> query = queryBuilder.prepare();
                // Rows with distance 0 are added first. When onlyCityItem is true this part is
                // skipped, so only rows with distance greater than 0 are returned.
                list.addAll(nearFlightCityDao.query(query));
            }

            //把近邻城市放下面
            QueryBuilder<TripDomesticFlightNearCity, Integer> queryBuilderNear = nearFlightCityDao.queryBuilder();
            Where<TripDomesticFlightNearCity, Integer> whereNear = queryBuilderNear.where();
            whereNear.like("city_pinyin", searchKey + "%");
            whereNear.or();
            whereNear.like("city_synonym", "%," + searchKey + "%");
            whereNear.or();
            // The name matches anywhere in city_name, while pinyin and iata_code match only as
            // prefixes.
            whereNear.like("city_name", "%" + searchKey + "%");
            whereNear.or();
            whereNear.like("iata_code", searchKey + "%");
            whereNear.gt("distance", 0);
            // and(2) takes the OR chain above as one clause and the distance test as the other,
            // giving (pinyin, synonym, name or iata_code match) AND distance > 0.
            whereNear.and(2);
            queryBuilderNear.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticFlightNearCity> query = queryBuilderNear.prepare();
            list.addAll(nearFlightCityDao.query(query));

        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        return list;
    }

    private List<TripSelectionCity> querySelectionCities(String sql, String... param) {
        if(InstrumentAPI.support($surgeonFlag, "9")) {
            return (List<TripSelectionCity>) $surgeonFlag.surgeon$dispatch("9", new Object[]{this, sql, param});
        }

        try {
            return flightCityDao.queryRaw(sql, new RawRowMapper<TripSelectionCity>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public TripSelectionCity mapRow(String[] columnName, String[] resultColumns) throws SQLException {
                    if(InstrumentAPI.support($surgeonFlag, "1")) {
                        return (TripSelectionCity) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, columnName, resultColumns});
                    }

                    TripSelectionCity city = new TripSelectionCity();
                    // Columns are mapped by position, so queries must select name, then pinyin,
                    // then iata_code; shorter rows leave the later fields unset.
                    if (resultColumns.length > 0) {
                        city.setName(resultColumns[0]);
                    }
                    if (resultColumns.length > 1) {
                        city.setPinyin(resultColumns[1]);
                    }
                    if (resultColumns.length > 2) {
                        city.setIataCode(resultColumns[2]);
                    }
                    return city;
                }
            }, param).getResults();
        } catch (Exception e) {
            UniApi.getLogger().e("TripDomesticFlightCityManager", e);

        }
        // Reached only when the raw query throws.
        return null;

    }

}
