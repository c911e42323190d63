package com.taobao.trip.commonbusiness.train.net;

import java.util.ArrayList;
import java.util.List;

/**
 * The passengers picked for the order being filled in; the order page clears them when it closes,
 * so the next order starts with none.
 */
public class OrderSelectPassengerManager {

    private static final OrderSelectPassengerManager INSTANCE = new OrderSelectPassengerManager();

    private final List<Object> selectedPassengers = new ArrayList<>();

    public static OrderSelectPassengerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        selectedPassengers.clear();
    }
}
