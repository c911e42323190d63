/*
 * Looks up domestic journey route cities through one ORMLite DAO. It returns TripSelectionCity
 * rows from raw SQL on trip_domestic_journey_city_view, or a full TripDomesticJourneyRouteCity for
 * an exact name match. The DatabaseHelper is fetched lazily and cached. release hands the helper
 * back to OpenHelperManager and clears the field, so a later getDatabaseHelper call fetches one
 * again. Caught errors are logged and become null results.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripDomesticJourneyRouteCityManager;
import com.taobao.trip.commonservice.db.bean.TripDomesticJourneyRouteCity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonservice.utils.Utils;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.List;

public class TripDomesticJourneyRouteCityManager implements ITripDomesticJourneyRouteCityManager
{

    private DatabaseHelper databaseHelper = null;
    private Dao<TripDomesticJourneyRouteCity, Integer> routeCityDao;

    private Context context;

    /**
     * A failure to create the DAO is logged and leaves routeCityDao null.
     */
    public TripDomesticJourneyRouteCityManager(Context context)
    {
        this.context = context;
        try
        {
            routeCityDao = getDatabaseHelper().getDao(TripDomesticJourneyRouteCity.class);

        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticJourneyRouteCityManager", e);
        }

    }

    private DatabaseHelper getDatabaseHelper()
    {
        if (databaseHelper == null)
        {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Maps each raw row by position into name, pinyin and IATA code. Every index is guarded by a
     * length check, so a query selecting fewer columns leaves the remaining fields unset.
     * Arguments bind to the ? markers in order, and any exception gives null.
     */
    private List<TripSelectionCity> querySelectionCities(String query, String... arguments) {
        try {
            return routeCityDao.queryRaw(query, new RawRowMapper<TripSelectionCity>() {
                @Override
                public TripSelectionCity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    TripSelectionCity city = new TripSelectionCity();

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
            }, arguments).getResults();
        } catch (Exception e) {
            UniApi.getLog().e("TripDomesticJourneyRouteCityManager", e);
            return null;
        }
    }




    @Override
    public List<TripSelectionCity> selectAllSelectionCity() {
        // Returns every city in the view, sorted by pinyin ignoring case.
        return querySelectionCities("SELECT city_name,city_pinyin,iata_code FROM trip_domestic_journey_city_view "
                + "ORDER BY city_pinyin COLLATE NOCASE ASC");
    }

    @Override
    public TripDomesticJourneyRouteCity selectCityByCityName(String cityName)
    {

        TripDomesticJourneyRouteCity city = null;
        // Null or empty names return null. Otherwise the method returns the first row whose
        // city_name is exactly equal, or null if there is none.
        if (cityName == null || cityName.length() == 0)
            return city;

        try
        {

            List<TripDomesticJourneyRouteCity> cityList = routeCityDao.queryForEq("city_name", cityName);
            if (cityList != null && cityList.size() > 0)
            {
                city = cityList.get(0);

            }
        }
        catch (Exception e)
        {
            UniApi.getLog().e("TripDomesticJourneyRouteCityManager", e);
        }

        return city;
    }



    @Override
    public List<TripSelectionCity> selectHotSelectionCity() {
        // Returns at most 9 cities with a positive hot value, ordered by city_level descending and
        // then by pinyin, not by hot itself.
        return querySelectionCities("SELECT city_name,city_pinyin,iata_code FROM trip_domestic_journey_city_view "
                + " WHERE hot >0  "
                + " ORDER BY city_level DESC, city_pinyin COLLATE NOCASE ASC limit 9");
    }


    @Override
    public List<TripSelectionCity> selectSelectionCityBySearchKey(String searchKey) {
        if (TextUtils.isEmpty(searchKey) || DatabaseHelper.checkSqlInject(searchKey)) {
            return null;
        }

        // The key passes through Utils.StringFilter and is lowercased only after the empty and
        // checkSqlInject checks, so those checks see the unfiltered text.
        searchKey = Utils.StringFilter(searchKey).toLowerCase();

        // The search key is bound as query arguments instead of being concatenated into the SQL.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(
                "SELECT city_name,city_pinyin,iata_code FROM trip_domestic_journey_city_view WHERE city_pinyin LIKE"
                        + " ?");
        stringBuilder.append(" OR city_synonym LIKE ?");
        stringBuilder.append(" OR city_name LIKE ?");


        stringBuilder.append(" ORDER BY city_level DESC, city_pinyin COLLATE NOCASE ASC");
        // For key "sh" the arguments are "sh%" for pinyin, "%,sh%" for a comma followed by the key
        // in city_synonym, and "sh%" for name.
        return querySelectionCities(stringBuilder.toString(), searchKey + "%", "%," + searchKey + "%",
                searchKey + "%");
    }



    @Override
    public void release() {
        // OpenHelperManager counts getHelper and releaseHelper calls. The null check, together
        // with clearing the field, keeps a second release call from releasing again.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

}
