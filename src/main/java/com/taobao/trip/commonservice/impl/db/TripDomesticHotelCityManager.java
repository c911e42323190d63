/*
 * Looks up domestic hotel cities stored through ORMLite. It returns either full
 * TripDomesticHotelCity entities built with QueryBuilder, or lightweight TripSelectionCity rows
 * from raw SQL against trip_domestic_hotel_city_view. The constructor obtains the DatabaseHelper
 * lazily through getDatabaseHelper and keeps one DAO that every query method reads from. All raw
 * selection queries pass through querySelectionCities, which maps columns by position. Caught
 * query failures are logged and turned into null, so for the list methods null means blank input
 * or an error, while no matches gives an empty list.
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
import com.taobao.trip.commonservice.db.ITripDomesticHotelCityManager;
import com.taobao.trip.commonservice.db.bean.TripDomesticHotelCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.List;

public class TripDomesticHotelCityManager implements ITripDomesticHotelCityManager
{
    private DatabaseHelper databaseHelper = null;
    private Dao<TripDomesticHotelCity, Integer> hotelCityDao;
    private Context context;


    /**
     * If the DAO cannot be created, the error is only logged and hotelCityDao stays null.
     */
    public TripDomesticHotelCityManager(Context context)
    {
        this.context = context;
        try
        {
            hotelCityDao = getDatabaseHelper().getDao(TripDomesticHotelCity.class);
        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
        }

    }

    /**
     * Fetches the helper from OpenHelperManager on first use and caches it in the field, so later
     * calls reuse that instance.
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
     * Runs raw SQL with positional ? arguments and maps each row by column index: 0 is the name, 1
     * the pinyin, 2 the hot value and 3 the code stored as IATA code. The length checks let a
     * query select only the first two columns, as selectSelectionCityBySearchKey does, leaving hot
     * and IATA code unset. Returns null if the query throws.
     */
    private List<TripSelectionCity> querySelectionCities(String query, String... arguments)
    {
        try
        {
            return hotelCityDao.queryRaw(query, new RawRowMapper<TripSelectionCity>() {
                @Override
                public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    TripSelectionCity city = new TripSelectionCity();

                    city.setName(resultColumns[0]);
                    city.setPinyin(resultColumns[1]);

                    if (resultColumns.length > 2) {
                        city.setHot(resultColumns[2]);
                    }

                    if (resultColumns.length > 3) {
                        city.setIataCode(resultColumns[3]);
                    }
                    return city;
                }
            }, arguments).getResults();
        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
            return null;
        }
    }

    @Override
    public List<TripDomesticHotelCity> selectAll()
    {
        List<TripDomesticHotelCity> cityList = null;
        try
        {
            QueryBuilder<TripDomesticHotelCity, Integer> queryBuilder = hotelCityDao.queryBuilder();
            // Only rows with a city_id are returned, sorted by pinyin ignoring case, so "Beijing"
            // and "beijing" sort together.
            Where<TripDomesticHotelCity, Integer> where = queryBuilder.where();

            where.isNotNull("city_id");
            queryBuilder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticHotelCity> preparedQuery = queryBuilder.prepare();
            cityList = hotelCityDao.query(preparedQuery);

        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
        }
        return cityList;
    }

    @Override
    public List<TripSelectionCity> selectAllSelectionCity()
    {
        // Rows with an empty city_name are excluded, and the four selected columns fill every
        // field the row mapper sets.
        return querySelectionCities(
                "SELECT city_name,city_pinyin,hot,city_code FROM trip_domestic_hotel_city_view  WHERE city_name !='' ORDER"
                        + " BY city_pinyin COLLATE NOCASE");
    }

    @Override
    public TripDomesticHotelCity selectCityByCityCode(String cityCode)
    {

        TripDomesticHotelCity city = null;
        // Blank or null codes return null without querying. Otherwise the first row whose
        // city_code equals the argument is returned, or null when none matches or the query fails.
        if (cityCode == null || cityCode.length() == 0)
            return city;

        try
        {

            List<TripDomesticHotelCity> cityList = hotelCityDao.queryForEq("city_code", cityCode);
            if (cityList != null && cityList.size() > 0)
            {
                city = cityList.get(0);

            }
        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
        }

        return city;
    }

    @Override
    public TripDomesticHotelCity selectCityByCityName(String cityName)
    {

        TripDomesticHotelCity city = null;
        // Same lookup as selectCityByCityCode, but matching city_name exactly.
        if (cityName == null || cityName.length() == 0)
            return city;

        try
        {

            List<TripDomesticHotelCity> cityList = hotelCityDao.queryForEq("city_name", cityName);
            if (cityList != null && cityList.size() > 0)
            {
                city = cityList.get(0);

            }
        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
        }

        return city;
    }

    @Override
    public List<TripDomesticHotelCity> selectCityBySearchKey(String prefix)
    {
        List<TripDomesticHotelCity> cityList = null;
        if (prefix == null || prefix.length() == 0)
            return cityList;


        QueryBuilder<TripDomesticHotelCity, Integer> queryBuilder = hotelCityDao.queryBuilder();
        Where<TripDomesticHotelCity, Integer> where = queryBuilder.where();

        try
        {
            // Lowercasing turns "BEI" into "bei" before matching. The three LIKE clauses are
            // joined with OR: pinyin starting with the key, a comma immediately followed by the
            // key anywhere in city_synonym (pattern "%,bei%"), or city_name starting with the key.
            prefix = prefix.toLowerCase();
            where.like("city_pinyin", prefix + "%");
            where.or();

            where.like("city_synonym", "%," + prefix + "%");
            where.or();

            where.like("city_name", prefix + "%");
            // Passing false sorts city_level descending, so higher-level cities come first; ties
            // are broken by case-insensitive pinyin.
            queryBuilder.orderBy("city_level", false);
            queryBuilder.orderByRaw("city_pinyin COLLATE NOCASE ASC");
            PreparedQuery<TripDomesticHotelCity> preparedQuery = queryBuilder.prepare();
            cityList = hotelCityDao.query(preparedQuery);

        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
        }
        return cityList;
    }

    @Override
    public List<TripDomesticHotelCity> selectHotCityList()
    {
        List<TripDomesticHotelCity> cityList = null;
        QueryBuilder<TripDomesticHotelCity, Integer> queryBuilder = hotelCityDao.queryBuilder();
        Where<TripDomesticHotelCity, Integer> where = queryBuilder.where();
        // Only cities with a hot value of at least 100 are kept, with the highest hot value first.
        try
        {
            where.ge("hot", 100);
            queryBuilder.orderBy("hot", false);

            PreparedQuery<TripDomesticHotelCity> preparedQuery = queryBuilder.prepare();
            cityList = hotelCityDao.query(preparedQuery);

        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticHotelCityManager",e);
        }
        return cityList;
    }

    @Override
    public List<TripSelectionCity> selectHotSelectionCity()
    {
        // Returns at most 15 cities with a positive hot value, hottest first.
        return querySelectionCities(
                "SELECT city_name,city_pinyin,hot,city_code FROM trip_domestic_hotel_city_view WHERE hot>0 ORDER"
                        + " BY hot DESC limit 15");
    }

    @Override
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String prefix)
    {
        // An empty key, or one that DatabaseHelper.checkSqlInject flags, yields null without
        // querying.
        boolean checkFlag = TextUtils.isEmpty(prefix) || DatabaseHelper.checkSqlInject(prefix);
        if (checkFlag)
            return null;

        // The search key is bound as query arguments instead of being concatenated into the SQL.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(
                "SELECT city_name,city_pinyin FROM trip_domestic_hotel_city_view WHERE city_pinyin LIKE ?");
        stringBuilder.append(" OR city_synonym LIKE ?");
        stringBuilder.append(" OR city_name LIKE ? ");
        stringBuilder.append("ORDER BY city_level DESC, city_pinyin COLLATE NOCASE ASC ");
        // Only name and pinyin are selected, so hot and IATA code stay unset in the mapped rows.
        // The three arguments fill the ? markers in order; for "sh" they are "sh%", "%,sh%" and
        // "sh%". Unlike selectCityBySearchKey, this method does not lowercase the key.
        return querySelectionCities(stringBuilder.toString(), prefix + "%", "%," + prefix + "%", prefix + "%");
    }

    @Override
    public void release() {
        // The database helper is not released here.
    }



}
