package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripTrainPrivilegeCity;
import java.util.List;

/**
 * The operations of TripTrainPrivilegeCityManager, the store that implements it.
 */
public interface ITripTrainPrivilegeCityManager {

    void release();

    List<TripTrainPrivilegeCity> selectAllTrainPrivilegeCityList();

    List<TripTrainPrivilegeCity> selectTrainPrivilegeCityListBySearchKey(String searchKey);
}
