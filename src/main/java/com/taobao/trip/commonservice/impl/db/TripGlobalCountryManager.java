/*
 * Reads country code and name pairs from the global_country table with raw SQL, either as full
 * lists with ranked entries first or as search results for a key. The constructor gets a shared
 * DatabaseHelper and its country DAO. Every query goes through queryCountries, which returns null
 * on failure, so each public method substitutes an empty list. Call release when finished to hand
 * the helper back to OpenHelperManager.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripGlobalCountryManager;
import com.taobao.trip.commonservice.db.bean.TripGlobalCountry;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TripGlobalCountryManager implements ITripGlobalCountryManager {

	/**
	 * Stays null if the constructor's DAO lookup throws; queries then fail inside queryCountries
	 * and the public methods return empty lists.
	 */
	private Dao<TripGlobalCountry, Integer> countryDao;
	private DatabaseHelper databaseHelper = null;
	private Context context;
	public TripGlobalCountryManager(Context context) {
		this.context = context;
		try {
			DatabaseHelper helper = getHelper();
			countryDao = helper.getGlobalCountryDao();
		} catch (SQLException e) {
			UniApi.c().e("TripGlobalCountryManager", e);
		}
	}

	private DatabaseHelper getHelper() {

		// Acquires the helper at most once per instance, so a single release call balances it in
		// OpenHelperManager's reference count.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		}

		return databaseHelper;

	}

	/**
	 * 释放资源
	 */
	@Override
	public void release() {
		if (databaseHelper != null) {

			OpenHelperManager.releaseHelper();
			// Clearing the field makes a second release a no-op instead of releasing the shared
			// helper twice.
			databaseHelper = null;
		}
	}

	@Override
	public List<TripGlobalCountry> selectAllTripGlobalCountryList() {

		// Rows with a non-'0' usercenter_hot come first, ascending; rows equal to '0' are appended
		// afterwards. For example, ranks 1, 2 and 0 give the 1 row, then the 2 row, then every 0
		// row.
		List<TripGlobalCountry> tripGlobalCountries = queryCountries(
				"select country_code,country_name from global_country where usercenter_hot != '0' order by usercenter_hot asc");
		// If the first query fails, the '0' rows are still returned on their own.
		if (tripGlobalCountries == null)
			tripGlobalCountries = new ArrayList<>();
		List<TripGlobalCountry> tmpTripGlobalCountries = queryCountries(
				"select country_code,country_name from global_country where usercenter_hot == '0'");
		if (tmpTripGlobalCountries != null)
			tripGlobalCountries.addAll(tmpTripGlobalCountries);
		return tripGlobalCountries;
	}

	@Override
	public List<TripGlobalCountry> selectTrainTripGlobalCountryList() {
		// Same two-part ordering as selectAllTripGlobalCountryList, with the three excluded names
		// filtered out of both queries.
		List<TripGlobalCountry> tripGlobalCountries = queryCountries(
				"select country_code,country_name "
						+ "from global_country "
						+ "where usercenter_hot != '0' "
						//台/港/澳去掉
						+ "and country_name != '中国台湾' "
						+ "and country_name != '中国香港' "
						+ "and country_name != '中国澳门' "
						+ "order by usercenter_hot asc");
		if (tripGlobalCountries == null)
			tripGlobalCountries = new ArrayList<>();
		List<TripGlobalCountry> tmpTripGlobalCountries = queryCountries(
				"select country_code,country_name " + "from global_country "
						+ "where usercenter_hot == '0' and country_name != '中国台湾' and country_name != '中国香港'"
						+ " and country_name != '中国澳门'");
		if (tmpTripGlobalCountries != null)
			tripGlobalCountries.addAll(tmpTripGlobalCountries);
		return tripGlobalCountries;
	}

	@Override
	public List<TripGlobalCountry> selectTrainTripGlobalCouontryBySearchKey(
			String searchKey) {
		// A null searchKey throws here, outside the caught block.
		String searchKey_lowerCase = searchKey.toLowerCase();
		String searchKey_upperCase = searchKey.toUpperCase();

		// Arguments bind to the ? placeholders in order. Name and pinyin match anywhere in lower
		// case, synonym as a lower-case prefix, code as an upper-case prefix. For "ja", that means
		// name or pinyin contains "ja", synonym starts with "ja", or code starts with "JA".
		List<TripGlobalCountry> tripGlobalCountries = queryCountries(
				"select country_code,country_name " + "from global_country "
						//台/港/澳去掉
						+ "where country_name != '中国台湾' and country_name != '中国香港'"
						+ " and country_name != '中国澳门'"
						   + " and"
						+ " (country_name like ? or country_pinyin like ? or country_synonym like ? or "
						+ "country_code like ?) order by usercenter_hot desc",
						"%" + searchKey_lowerCase + "%",
						"%" + searchKey_lowerCase + "%",
						searchKey_lowerCase + "%",
						searchKey_upperCase + "%");

		if (tripGlobalCountries == null)
			tripGlobalCountries = new ArrayList<TripGlobalCountry>();
		return tripGlobalCountries;
	}

	@Override
	public List<TripGlobalCountry> selectTripGlobalCountryListBySearchKey(
			String searchKey) {

		String searchKey_lowerCase = searchKey.toLowerCase();
		String searchKey_upperCase = searchKey.toUpperCase();

		// Same matching as the train search, without excluding any names; higher usercenter_hot
		// sorts first.
		List<TripGlobalCountry> tripGlobalCountries = queryCountries(
				"select country_code,country_name from global_country where country_name like ? or country_pinyin like ? or country_synonym like ? or country_code like ? order by usercenter_hot desc",
				"%" + searchKey_lowerCase + "%",
				"%" + searchKey_lowerCase + "%",
				searchKey_lowerCase + "%",
				searchKey_upperCase + "%");

		if (tripGlobalCountries == null)
			tripGlobalCountries = new ArrayList<TripGlobalCountry>();
		return tripGlobalCountries;
	}

	private List<TripGlobalCountry> queryCountries(String query, String... values) {
		try {
			// The mapper reads columns by position, so every query must select country_code then
			// country_name in that order.
			return countryDao.queryRaw(query, new RawRowMapper<TripGlobalCountry>(){

				@Override
				public TripGlobalCountry mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
					TripGlobalCountry tripGlobalCountry = new TripGlobalCountry();
					tripGlobalCountry.setCountryCode(resultColumns[0]);
					tripGlobalCountry.setCountryName(resultColumns[1]);
					return tripGlobalCountry;
				}
				
			}, values).getResults();
		} catch (Exception e) {
			UniApi.c().e("TripGlobalCountryManager", e);
			return null;
		}
	}
	
}
