package com.taobao.trip.commonservice.db;

import com.taobao.trip.commonservice.db.bean.TripMessage;
import java.util.List;

/**
 * The operations of TripMessageManager, the store that implements it.
 */
public interface ITripMessageManager {

    void addMessage(TripMessage tripMessage);

    void delMessage(int id);

    List<TripMessage> getNoReadMessageByType(String type);

    void readMessage(int id);

    void release();
}
