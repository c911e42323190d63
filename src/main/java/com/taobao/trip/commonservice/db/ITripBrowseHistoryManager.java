package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.BrowseHistoryBean;
import java.util.List;

/**
 * The operations of TripBrowseHistoryManager, the store that implements it.
 */
public interface ITripBrowseHistoryManager {

    void addOrUpdateBrowseHistoryBean(BrowseHistoryBean data);

    List<BrowseHistoryBean> getAllBrowseHistoryBean();

    void release();
}
