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

    DivisionArea getAreaByCode(String paramString);

    List<DivisionArea> getAreasWithCityCode(String paramString);

    List<DivisionCity> getCitiesWithProvinceCode(String paramString);

    DivisionCity getCityByCode(String paramString);

    DivisionCity getCityByName(String paramString);

    DivisionProvince getProvinceByCode(String paramString);

    void release();
}
