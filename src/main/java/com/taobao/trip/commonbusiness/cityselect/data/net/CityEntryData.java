/*
 * Holds one city, place or suggestion entry as list and suggestion rows show it and as
 * BaseCSProxy.onCityClick stores it in history. Most fields are private with getters, some have
 * setters, and a few are public and used directly. setExtraData turns JSON text into the
 * extra-fields map, and clone gives a shallow copy in which maps, lists and text objects are
 * shared with the original.
 */
package com.taobao.trip.commonbusiness.cityselect.data.net;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CityEntryData implements Serializable, Cloneable {

    /**
     * Written by setCityCode, which has no setter named after this field.
     */
    private String code;
    private String displayName;
    /**
     * divisionId, poiName and topicType are CharSequence, so they may hold styled text;
     * String.equals against a non-String value of these is false, so compare through toString.
     */
    private CharSequence divisionId;
    /** The business's extra fields of the city (e.g. cityName, shortName, labelType). */
    private Map<String, Object> extraData;
    private int fromPage;
    private String iataCode;
    private String info;
    /**
     * The Spanned fields and latitude and longitude are typed Object; callers cast them back to
     * whatever they stored, as nothing here fixes their type.
     */
    private Object infoSpanned;
    private String jumpUrl;
    private Object latitude;
    private Object longitude;
    private CharSequence poiName;
    private int poiType;
    private int region;
    private int searchPoiType;
    private String subTitle;
    private Object subTitleSpanned;
    private String tag;
    private String title;
    private Object titleSpanned;
    private CharSequence topicType;
    private Map<String,Object> transData;
    private boolean addressLocation;
    private boolean enableClick;
    private boolean searchNoResultTipItem;
    /**
     * Separate from code: setCityCode writes code, and no method here reads or writes cityCode.
     */
    private String cityCode;
    private int force;
    private String localSearchKeyword;
    private int selectCityType;
    public String arriCityCode;
    public String arriCityName;
    public String cityName;
    /**
     * extraInfo maps to strings only, unlike extraData whose values are any objects parsed from
     * JSON.
     */
    public Map<String,String> extraInfo;
    public boolean isHideRightIcon;
    public String keyWord;
    public List<String> wordSegmentationList;

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CharSequence getDivisionId() {
        return divisionId;
    }

    public Map<String, Object> getExtraData() {
        // Returns the map itself, not a copy, so a change made through it shows in this entry and
        // in every clone of it.
        return extraData;
    }

    public int getFromPage() {
        return fromPage;
    }

    public String getIataCode() {
        return iataCode;
    }

    public String getInfo() {
        return info;
    }

    public Object getInfoSpanned() {
        return infoSpanned;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public Object getLatitude() {
        return latitude;
    }

    public Object getLongitude() {
        return longitude;
    }

    public CharSequence getPoiName() {
        return poiName;
    }

    public int getPoiType() {
        return poiType;
    }

    public int getRegion() {
        return region;
    }

    public int getSearchPoiType() {
        return searchPoiType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Object getSubTitleSpanned() {
        return subTitleSpanned;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public Object getTitleSpanned() {
        return titleSpanned;
    }

    public CharSequence getTopicType() {
        return topicType;
    }

    public Map<String,Object> getTransData() {
        return transData;
    }

    public boolean isAddressLocation() {
        return addressLocation;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public boolean isSearchNoResultTipItem() {
        return searchNoResultTipItem;
    }

    public void setCityCode(String cityCode) {
        // Sets code, not the cityCode field, so getCode returns what this method was given.
        this.code = cityCode;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAddressLocation(boolean addressLocation) {
        this.addressLocation = addressLocation;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public void setTransData(Map<String, Object> transData) {
        // Keeps the caller's map, not a copy; later changes to that map show through getTransData.
        this.transData = transData;
    }

    /** Takes the extra fields as the JSON object text a suggestion carries. */
    public void setExtraData(String extraDataJson) {
        // Null or empty text sets the map to null; otherwise fastjson parses it into a JSONObject,
        // which is a Map<String, Object>, so {"cityName":"x"} gives one key cityName. Text that is
        // not a JSON object makes parseObject throw before the assignment, so the old map stays.
        this.extraData = extraDataJson == null || extraDataJson.isEmpty() ? null : JSON.parseObject(extraDataJson);
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /** The search's keyword and its segmentation, which the suggestion list highlights. */
    public void setLocalSearchKeywords(String keyWord, List<String> wordSegmentationList) {
        // Sets the public keyWord and wordSegmentationList together; setLocalSearchKeyword below
        // sets the private localSearchKeyword alone and touches neither.
        this.keyWord = keyWord;
        this.wordSegmentationList = wordSegmentationList;
    }

    public void setLocalSearchKeyword(String localSearchKeyword) {
        this.localSearchKeyword = localSearchKeyword;
    }

    public void setSearchNoResultTipItem(boolean searchNoResultTipItem) {
        this.searchNoResultTipItem = searchNoResultTipItem;
    }

    public void setSelectCityType(int selectCityType) {
        this.selectCityType = selectCityType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A copy of this entry; the maps and lists are shared with the original. */
    @Override
    public CityEntryData clone() {
        // The class implements Cloneable, so super.clone cannot throw here and the catch only
        // satisfies the checked exception; super.clone copies each field by value.
        try {
            return (CityEntryData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Declared after clone but copied by it like every other field.
     */
    private String selectCityName;

    public void setSelectCityName(String selectCityName) {
        this.selectCityName = selectCityName;
    }

    private String selectCityCode;

    public void setSelectCityCode(String selectCityCode) {
        this.selectCityCode = selectCityCode;
    }
}
