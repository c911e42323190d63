/*
 * Reads domestic train stations and train cities through two ORMLite DAOs taken from the same
 * lazily cached DatabaseHelper. Station lookups and searches use the station DAO, and hot-city
 * lists use the city DAO. Lightweight TripSelectionCity rows come from raw SQL through
 * querySelectionCities, which throws instead of catching. selectAllSelectionCity and
 * selectHotSelectionCity catch and log its errors, but selectSelectionCityBySearchKey lets them
 * reach its caller. Entity queries log failures and return null.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.taobao.trip.commonservice.db.ITripDomesticTrainStationManager;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainStation;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.List;

public class TripDomesticTrainStationManager implements ITripDomesticTrainStationManager
{

    private DatabaseHelper databaseHelper = null;
    private Dao<TripDomesticTrainStation, Integer> stationDao;
    private Dao<TripDomesticTrainCity, Integer> cityDao;
    private Context context;

    /**
     * The station DAO comes from the helper's getTrainStationDao and the city DAO from the generic
     * getDao. If one of them throws, the error is logged and any DAO not yet assigned stays null.
     */
    public TripDomesticTrainStationManager(Context context)
    {
        this.context = context;
        try
        {
            stationDao = getDatabaseHelper().getTrainStationDao();
            cityDao = getDatabaseHelper().getDao(TripDomesticTrainCity.class);

        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }

    }

    /**
     * Caches the helper from OpenHelperManager on the first call and reuses it afterwards.
     */
    private DatabaseHelper getDatabaseHelper()
    {
        if (databaseHelper == null)
        {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Maps raw rows by position: 0 is the station or city name, 1 the pinyin and 2 the nearby
     * stations. Only the search-key query selects a third column, so other rows leave nearStation
     * unset. Index 0 is read without a length check.
     */
    private List<TripSelectionCity> querySelectionCities(String query, String... arguments)
            throws Exception
    {
        return stationDao.queryRaw(query, new RawRowMapper<TripSelectionCity>() {

            @Override
            public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns)
                    throws SQLException
            {
                TripSelectionCity city = new TripSelectionCity();

                city.setName(resultColumns[0]);

                if (resultColumns.length > 1)
                {
                    city.setPinyin(resultColumns[1]);
                }

                if (resultColumns.length > 2)
                {
                    city.setNearStation(resultColumns[2]);
                }

                return city;
            }
        }, arguments).getResults();
    }

    @Override
    public void release()
    {
        // The database helper is not released here.
    }
    

    /**
     * Returns the first station whose station_name equals the argument exactly. Returns null for a
     * blank argument, no match or a query error.
     */
    public TripDomesticTrainStation selectStationByStation(String station) {

        TripDomesticTrainStation trainStation = null;
        if (station == null || station.length() == 0)
            return trainStation;

        QueryBuilder<TripDomesticTrainStation, Integer> queryBuilder = stationDao.queryBuilder();
        Where<TripDomesticTrainStation, Integer> where = queryBuilder.where();

        try {

            where.eq("station_name", station);

            PreparedQuery<TripDomesticTrainStation> preparedQuery2 = queryBuilder.prepare();
            List<TripDomesticTrainStation> listStations2 = stationDao
                    .query(preparedQuery2);
            if(listStations2 != null && !listStations2.isEmpty()) {
                trainStation = listStations2.get(0);
            }
        } catch (Exception e) {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return trainStation;
    }

    @Override
    public List<TripDomesticTrainStation> selectAll()
    {
        try
        {
            // Returns all stations sorted by pinyin ignoring case; SQL errors give null.
            QueryBuilder<TripDomesticTrainStation, Integer> queryBuilder = stationDao.queryBuilder();
            queryBuilder.orderByRaw("station_pinyin COLLATE NOCASE ASC");

            PreparedQuery<TripDomesticTrainStation> preparedQuery = queryBuilder.prepare();
            return stationDao.query(
                    preparedQuery);
        }
        catch (SQLException e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return null;
    }

    @Override
    public List<TripSelectionCity> selectAllSelectionCity()
    {
        try
        {
            // Stations with an empty name are skipped, and only name and pinyin are selected.
            return querySelectionCities(
                    "SELECT station_name,station_pinyin FROM trip_domestic_station  WHERE station_name !='' ORDER"
                            + " BY station_pinyin COLLATE NOCASE ASC" );

        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return null;
    }

    @Override
    public List<TripDomesticTrainCity> selectHotCity()
    {
        List<TripDomesticTrainCity> cityList = null;
        QueryBuilder<TripDomesticTrainCity, Integer> queryBuilder = cityDao.queryBuilder();
        Where<TripDomesticTrainCity, Integer> where = queryBuilder.where();
        // Hot train cities are those with hot exactly equal to 1, listed by pinyin rather than by
        // city_level.
        try
        {
            where.eq("hot", 1);
            queryBuilder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticTrainCity> preparedQuery = queryBuilder.prepare();
            cityList = cityDao.query(
                    preparedQuery);
        }
        catch (SQLException e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return cityList;
    }

    @Override
    public List<TripSelectionCity> selectHotSelectionCity()
    {
        try
        {
          // Reads the train city view rather than the station table, keeping rows with hot = 1 and
          // putting higher city_level first.
          return querySelectionCities(
                  "SELECT city_name,city_pinyin FROM trip_domestic_train_city_view  WHERE hot=1  ORDER BY "
                          + "city_level DESC,"
                          + "city_pinyin COLLATE NOCASE ASC");
        }catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return null;
    }

    @Override
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String prefix)
            throws Exception
    {
        // An empty key, or one flagged by DatabaseHelper.checkSqlInject, returns null before any
        // SQL runs.
        boolean checkFlag = TextUtils.isEmpty(prefix) || DatabaseHelper.checkSqlInject(prefix);
        if (checkFlag)
            return null;

        // The search key is bound as query arguments instead of being concatenated into the SQL.
        StringBuilder stringBuilder = new StringBuilder();
        // The first and second conditions both test station_synonym. One matches a synonym value
        // that starts with the key; the other matches a comma followed by the key anywhere inside
        // it. The key is not lowercased here.
        stringBuilder.append("SELECT station_name,station_pinyin,nearby_stations FROM trip_domestic_station  WHERE station_synonym LIKE ?");
        stringBuilder.append(" OR station_synonym LIKE ?");
        stringBuilder.append(" OR station_name LIKE ? ");
        stringBuilder.append(" ORDER BY hot DESC , station_pinyin COLLATE NOCASE ASC");
        // For "bj" the bound arguments are "bj%", "%,bj%" and "bj%". Results put higher hot values
        // first, then sort by pinyin.
        return querySelectionCities(stringBuilder.toString(), prefix + "%", "%," + prefix + "%", prefix + "%");
    }

    @Override
    public List<TripDomesticTrainStation> selectStationByChar(char station)
    {
        List<TripDomesticTrainStation> list = null;

        QueryBuilder<TripDomesticTrainStation, Integer> queryBuilder = stationDao.queryBuilder();
        Where<TripDomesticTrainStation, Integer> where = queryBuilder.where();
        try
        {
            // The single character becomes a lowercase string, so 'B' gives the pattern "b%"
            // against station_synonym. No sort order is set.
            String key = new String(station + "").toLowerCase();
            where.like("station_synonym",key + "%");
            PreparedQuery<TripDomesticTrainStation> preparedQuery = queryBuilder.prepare();
            list = stationDao.query(
                    preparedQuery);
        }
        catch (SQLException e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return list;
    }

    @Override
    public List<TripDomesticTrainStation> selectStationBySearchKey(String prefix)
    {
        List<TripDomesticTrainStation> list = null;
        if (prefix == null || prefix.length() == 0)
            return list;


        QueryBuilder<TripDomesticTrainStation, Integer> queryBuilder = stationDao.queryBuilder();
        Where<TripDomesticTrainStation, Integer> where = queryBuilder.where();

        try
        {
            // The key is lowercased, then matched by OR as a synonym prefix, as a comma followed
            // by the key inside station_synonym, or as a station_name prefix.
            prefix = prefix.toLowerCase();
            where.like("station_synonym", prefix + "%");
            where.or();
            where.like("station_synonym", "%," + prefix + "%");
            where.or();
            where.like("station_name", prefix + "%");
            // Ordering uses only hot, descending, so rows with equal hot keep whatever order the
            // database returns.
            queryBuilder.orderBy("hot", false);
            PreparedQuery<TripDomesticTrainStation> preparedQuery2 = queryBuilder.prepare();
            list = stationDao
                    .query(preparedQuery2);

        }
        catch (SQLException e)
        {
            UniApi.getLog().e("TripDomesticTrainStationManager",e);
        }
        return list;
    }
}
