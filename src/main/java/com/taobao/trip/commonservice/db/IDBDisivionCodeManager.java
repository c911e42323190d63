/*
 * Declares the lookups of division data held as provinces, cities and areas. Callers can list
 * every province, list a province's cities or a city's areas by code, fetch one entry by code or a
 * city by name, and release the store.
 */
package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.DivisionArea;
import com.taobao.trip.commonservice.db.bean.DivisionCity;
import com.taobao.trip.commonservice.db.bean.DivisionProvince;
import java.util.List;

/**
 * The operations of DivisionManager, the store that implements it.
 */
public interface IDBDisivionCodeManager {

    List<DivisionProvince> getAllProvinces();

    DivisionArea getAreaByCode(String areaCode);

    List<DivisionArea> getAreasWithCityCode(String cityCode);

    List<DivisionCity> getCitiesWithProvinceCode(String provinceCode);

    DivisionCity getCityByCode(String cityCode);

    DivisionCity getCityByName(String cityName);

    DivisionProvince getProvinceByCode(String provinceCode);

    void release();
}
