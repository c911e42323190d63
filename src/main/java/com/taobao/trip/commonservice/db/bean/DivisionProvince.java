package com.taobao.trip.commonservice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A row of division_province (DivisionManager, TripProvinceUniversityManager).
 */
@DatabaseTable(tableName = "division_province")
public class DivisionProvince implements Serializable {

    @DatabaseField(columnName = "province_code")
    private String mProvinceCode;
    @DatabaseField(columnName = "province_name")
    private String mProvinceName;
    @DatabaseField(columnName = "province_pinyin")
    private String provincePinyin;
    @DatabaseField(columnName = "province_train_support")
    private String provinceTrainSupport;

    public void setmProvinceCode(String mProvinceCode) {
        this.mProvinceCode = mProvinceCode;
    }

    public void setmProvinceName(String mProvinceName) {
        this.mProvinceName = mProvinceName;
    }
}
