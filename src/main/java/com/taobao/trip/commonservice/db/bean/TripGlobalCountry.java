package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of global_country (TripGlobalCountryManager, TripGlobalFlightCityManager).
 */
@DatabaseTable(tableName = "global_country")
public class TripGlobalCountry implements Serializable {

    @DatabaseField(columnName = "country_code")
    private String countryCode;
    @DatabaseField(columnName = "country_name")
    private String countryName;
    @DatabaseField(columnName = "country_pinyin")
    private String countryPinyin;
    @DatabaseField(columnName = "country_synonym")
    private String countrySynonym;
    @DatabaseField(columnName = "usercenter_hot")
    private int usercenterHot;
    @DatabaseField(columnName = "country_hot")
    private int countryHot;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
