/*
 * Holds one day of a journey: its date strings, city id, the POIs for the day and the city infos,
 * and builds a display string of city names from the POIs. getCityNames fills cityNames lazily
 * through updateCityName whenever it is empty. standDay turns currentDay from the yyyy年MM月dd日
 * pattern into a yyyy-MM-dd HH:mm:ss string. Every public method except the constructor first
 * checks the static ISurgeon hook with its own numeric key; when InstrumentAPI reports support,
 * the call is forwarded with this and the arguments, and the local body is skipped.
 */
package com.taobao.trip.journey.ui.module;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.util.SubstringTrimmer;

public class DayPlanNewList implements Serializable {
    /**
     * Static hook read at the top of each method; being static and transient, it is never part of
     * an instance's serialized state.
     */
    private static transient ISurgeon $surgeonFlag;
	private static final long serialVersionUID = 45320349218570421L;

	private String TAG = "DayPlanNewList";
	/**
     * 当天日期
     * */
	private String date;
	/**
     * 当天日期（yyyy年MM月dd日）
     * */
	private String currentDay;
	/**
	 * 当天的城市Id
	 * */
	private String cityId;
	
	/**
	 * 当前城市名字（多个城市 用 - 拼接）
	 * */
	private String cityNames;
	/**
	 * 推荐城市tips
	 * */
	private String recommendDestTips;
	
	/**
	 * Null until getCityInfos creates it or setCityInfos assigns it; setCityInfos(null) makes the
	 * next getCityInfos allocate a fresh empty list.
	 */
	private ArrayList<DayCityInfo> cityInfos;
	/**
	 * 当天所有的poi 
	 * */
	private ArrayList<PlayNewPoi> poiList;
	
	/**
	 * mDateFormat is the output pattern of standDay and mChineseDateFormat its input pattern; both
	 * are fixed to Locale.CHINA instead of the device default.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private SimpleDateFormat mChineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
	/**
	 * Created on the first standDay call and reused by later calls.
	 */
	private Calendar calendar;
	
	public DayPlanNewList(){
		
	}
	
	
	
	/**
	 * @return the cityInfos
	 */
	public ArrayList<DayCityInfo> getCityInfos() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "14")) {
			return (ArrayList<DayCityInfo>) surgeon.surgeon$dispatch("14", new Object[]{this});
		}
		// The new list is stored in the field, so a caller that adds to the returned list changes
		// this day's data.
		if(cityInfos == null){
			cityInfos = new ArrayList<DayCityInfo>();
		}
		return cityInfos;
	}



	/**
	 * @param cityInfos the cityInfos to set
	 */
	public void setCityInfos(ArrayList<DayCityInfo> cityInfos) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "15")) {
			surgeon.surgeon$dispatch("15", new Object[]{this, cityInfos});
			return;
		}
		this.cityInfos = cityInfos;
	}



	/**
	 * @return the poiList
	 */
	public ArrayList<PlayNewPoi> getPoiList() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "13")) {
			return (ArrayList<PlayNewPoi>) surgeon.surgeon$dispatch("13", new Object[]{this});
		}
		if(poiList == null){
			poiList = new ArrayList<PlayNewPoi>();
		}
		return poiList;
	}
	/**
	 * @param poiList the poiList to set
	 */
	public void setPoiList(ArrayList<PlayNewPoi> poiList) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "16")) {
			surgeon.surgeon$dispatch("16", new Object[]{this, poiList});
			return;
		}
		this.poiList = poiList;
	}

	/**
	 * @return the recommendDestTips
	 */
	public String getRecommendDestTips() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7")) {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
		return recommendDestTips;
	}
	/**
	 * @param recommendDestTips the recommendDestTips to set
	 */
	public void setRecommendDestTips(String recommendDestTips) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "8")) {
			surgeon.surgeon$dispatch("8", new Object[]{this, recommendDestTips});
			return;
		}
		this.recommendDestTips = recommendDestTips;
	}
	/**
	 * @return the cityNames
	 */
	public String getCityNames() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "10")) {
			return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
		}
		// Both null and empty trigger a rebuild from poiList. Once updateCityName leaves a
		// non-empty value, including the 暂无日程 placeholder, it stays cached, and later POI changes
		// do not show until setCityNames clears it or updateCityName is called.
		if(TextUtils.isEmpty(cityNames)){
			updateCityName();
		}
		
		return cityNames;
	}
	/**
	 * @param cityNames the cityNames to set
	 */
	public void setCityNames(String cityNames) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[]{this, cityNames});
			return;
		}
		this.cityNames = cityNames;
	}
	
	
	
	
	
	
	/**
	 * @return the cityId
	 */
	public String getCityId() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
		}
		return cityId;
	}
	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(String cityId) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, cityId});
			return;
		}
		this.cityId = cityId;
	}
	/**
	 * @return the currentDay
	 */
	public String getCurrentDay() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
		return currentDay;
	}
	/**
	 * @param currentDay the currentDay to set
	 */
	public void setCurrentDay(String currentDay) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			surgeon.surgeon$dispatch("6", new Object[]{this, currentDay});
			return;
		}
		this.currentDay = currentDay;
	}
	/**
	 * @return the date
	 */
	public String getDate() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
		}
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, date});
			return;
		}
		this.date = date;
	}
	
	public void addPoiItem(PlayNewPoi item){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "17")) {
			surgeon.surgeon$dispatch("17", new Object[]{this, item});
			return;
		}
		// Creates the list on first use so that adding never needs getPoiList first.
		if(poiList == null){
			poiList = new ArrayList<PlayNewPoi>();
		}
		poiList.add(item);
	}
	
	public void addPoiItem(int i,PlayNewPoi item){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "18")) {
			surgeon.surgeon$dispatch("18", new Object[]{this, i, item});
			return;
		}
		if(poiList == null){
			poiList = new ArrayList<PlayNewPoi>();
		}
		// On a list created just above, only i == 0 is in range; any other index makes
		// ArrayList.add throw IndexOutOfBoundsException.
		poiList.add(i, item);
	}
	/**
	 * 把 yyyy年MM月dd日 格式的当天日期转换成 yyyy-MM-dd HH:mm:ss 格式，解析失败时返回 null
	 */
	public  String standDay(){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "9")) {
			return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
		}
		if(calendar == null){
			calendar = Calendar.getInstance();
		}
        try {
        	// A currentDay in the yyyy年MM月dd日 pattern parses to midnight of that day, so the
        	// result always ends in 00:00:00.
        	calendar.setTime(mChineseDateFormat.parse(currentDay));
        	return mDateFormat.format(calendar.getTime());
        } catch (Throwable e) {
     	   UniApi.c().d(TAG, e.getMessage());
        }
		return null;
	}
	
	
	
	
	
	
	/**
	 * 更新城市名字
	 * */
	public void updateCityName(){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "12")) {
			surgeon.surgeon$dispatch("12", new Object[]{this});
			return;
		}
		// The local cityId shadows the field and holds the city of the previous qualifying POI, so
		// a name is appended only when the city changes; flag records whether any POI qualified.
		StringBuilder builder = new StringBuilder();
		String	cityId = "";
		cityNames = "";
		boolean flag = false;
		if(poiList!=null){
			for(PlayNewPoi poi:poiList){
				// A POI qualifies only when it has a non-empty city id and a non-null card type.
				if(!TextUtils.isEmpty(poi.getCityId()) && poi.getCardType() != null){
					// Consecutive POIs in one city add its name once, but a city visited again is
					// appended again: cities A, A, B, A give A-B-A-. A POI with a new id but an
					// empty name appends nothing, yet still becomes the previous city.
					if(!TextUtils.equals(poi.getCityId(), cityId) && !TextUtils.isEmpty(poi.getCityName())){
						builder.append(poi.getCityName());
						builder.append("-");
					}
					flag = true;
					cityId = poi.getCityId();
				}
			}
			
			cityNames = builder.toString();
			// The loop leaves a '-' after every appended name; the non-empty check skips the trim
			// when no name was appended.
			if(poiList.size() > 0 && !TextUtils.isEmpty(cityNames)){//去掉最后一个“-”
				cityNames = SubstringTrimmer.substringTrim(cityNames, 1, 0);
			}
		}
		// The placeholder is used only when no POI qualified. If POIs qualified but none had a
		// name, cityNames stays empty, so every getCityNames call runs this method again.
		if(TextUtils.isEmpty(cityNames) && !flag){
			cityNames = "暂无日程";
		}
		
	}
}
