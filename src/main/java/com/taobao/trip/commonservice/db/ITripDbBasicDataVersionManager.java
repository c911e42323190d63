package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.BasicDataVersion;
import java.util.List;

/**
 * The operations of TripDbBasicDataVersionManager, the store that implements it.
 */
public interface ITripDbBasicDataVersionManager {

    List<BasicDataVersion> selectAllBizType();

   String selectDbVersion();
}
