package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.DivisionProvince;
import com.taobao.trip.commonservice.db.bean.TripProvinceUniversity;
import java.util.List;

/**
 * The operations of TripProvinceUniversityManager, the store that implements it.
 */
public interface ITripProvinceUniversityManager {

    boolean batchInsertUniversityList(List<TripProvinceUniversity> list);

    void release();

    List<DivisionProvince> selectAllProvinceList();

    List<DivisionProvince> selectProvinceListBySearchKey(String searchKey);

    List<TripProvinceUniversity> selectUniversityListByProvince(String province);

    List<TripProvinceUniversity> selectUniversityListBySearchKey(String searchKey, String province);
}
