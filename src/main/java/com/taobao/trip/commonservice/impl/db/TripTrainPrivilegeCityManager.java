/*
 * Lists city names from train_privilege_city through an ORMLite DAO that the constructor creates
 * from the DatabaseHelper. Both public selects go through queryCities, which maps only the first
 * column into TripTrainPrivilegeCity.cityName and returns null on any exception. The selects turn
 * that null into a list. release returns the helper to OpenHelperManager once. Each method first
 * lets the static $surgeonFlag hook take the call when InstrumentAPI reports support for it.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripTrainPrivilegeCityManager;
import com.taobao.trip.commonservice.db.bean.TripTrainPrivilegeCity;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.util.StringPair;

public class TripTrainPrivilegeCityManager implements ITripTrainPrivilegeCityManager {
    private static transient ISurgeon $surgeonFlag;
    private Dao<TripTrainPrivilegeCity, Integer> cityDao;
    private DatabaseHelper databaseHelper = null;
    private Context context;

    public TripTrainPrivilegeCityManager(Context context) {
        this.context = context;
        try {
            ISurgeon surgeon = $surgeonFlag;
            DatabaseHelper helper;
            if (InstrumentAPI.support(surgeon, "1")) {
                helper = (DatabaseHelper) surgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                if (this.databaseHelper == null) {
                    this.databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
                }
                helper = this.databaseHelper;
            }
            // A SQLException here is only logged and cityDao is left null; queryCities then
            // catches the resulting exception and returns null.
            this.cityDao = helper.getDao(TripTrainPrivilegeCity.class);
        } catch (SQLException ex) {
            UniApi.getLogger().e("TripTrainPrivilegeCityManager", ex);
        }
    }

    private List<TripTrainPrivilegeCity> queryCities(String query, String... arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List<TripTrainPrivilegeCity>) surgeon.surgeon$dispatch("4", new Object[]{this, query, arguments});
        }
        try {
            return this.cityDao.queryRaw(query, new RawRowMapper<TripTrainPrivilegeCity>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.j256.ormlite.dao.RawRowMapper
                public TripTrainPrivilegeCity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (TripTrainPrivilegeCity) surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                    }
                    TripTrainPrivilegeCity tripTrainPrivilegeCity = new TripTrainPrivilegeCity();
                    // Only column 0 is read, so each query passed here must select city_name
                    // first.
                    tripTrainPrivilegeCity.cityName = resultColumns[0];
                    return tripTrainPrivilegeCity;
                }
            }, arguments).getResults();
        } catch (Exception ex) {
            UniApi.getLogger().e("TripTrainPrivilegeCityManager", ex);
            return null;
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripTrainPrivilegeCityManager
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Releases the helper reference only while it is held and then clears it, so repeated
        // calls release once.
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripTrainPrivilegeCityManager
    public List<TripTrainPrivilegeCity> selectAllTrainPrivilegeCityList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<TripTrainPrivilegeCity>) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Cities with a non-zero hot value come first in ascending hot order; the hot = 0 cities
        // are appended after them, with no ORDER BY.
        List<TripTrainPrivilegeCity> hotCities = queryCities("select city_name from train_privilege_city where hot != 0 order by hot");
        List<TripTrainPrivilegeCity> otherCities = queryCities("select city_name from train_privilege_city where hot == 0");
        // If the hot query failed, an empty list takes its place so the other cities are still
        // returned; if both queries fail, the result is empty rather than null.
        List<TripTrainPrivilegeCity> cities = hotCities == null ? new ArrayList<>(3000) : hotCities;
        if (otherCities != null) {
            cities.addAll(otherCities);
        }
        return cities;
    }

    @Override // com.taobao.trip.commonservice.db.ITripTrainPrivilegeCityManager
    public List<TripTrainPrivilegeCity> selectTrainPrivilegeCityListBySearchKey(String searchKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List<TripTrainPrivilegeCity>) surgeon.surgeon$dispatch("3", new Object[]{this, searchKey});
        }
        // searchKey must not be null. Both arguments are "key%", so for "bj" a city matches when
        // its simple_pin or city_name starts with "bj".
        String lowerCase = searchKey.toLowerCase();
        List<TripTrainPrivilegeCity> cities = queryCities("select city_name from train_privilege_city where simple_pin like ? or city_name like ?", StringPair.concatPair(lowerCase, "%"), StringPair.concatPair(lowerCase, "%"));
        return cities == null ? new ArrayList<>() : cities;
    }
}
