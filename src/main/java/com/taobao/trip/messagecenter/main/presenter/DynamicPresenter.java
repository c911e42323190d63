package com.taobao.trip.messagecenter.main.presenter;

import java.util.HashSet;
import java.util.Set;

/**
 * Follow state of the shops in the dynamic messages: shops followed from the list, and shops whose
 * follow state must be read again from the server.
 */
public class DynamicPresenter {
    private static volatile DynamicPresenter sInstance;
    private final Set<String> followedShops = new HashSet<>();
    private final Set<String> needFollowUpdate = new HashSet<>();

    public static DynamicPresenter getInstance() {
        if (sInstance == null) {
            synchronized (DynamicPresenter.class) {
                if (sInstance == null) {
                    sInstance = new DynamicPresenter();
                }
            }
        }
        return sInstance;
    }

    public synchronized void addFollowShop(Object shopId) {
        if (shopId != null) {
            followedShops.add(String.valueOf(shopId));
        }
    }


    /**
     * The shop's follow state may have changed on its page; it is read again on the next load.
     */
    public synchronized void setNeedFollowUpDate(Object shopId) {
        if (shopId != null) {
            needFollowUpdate.add(String.valueOf(shopId));
        }
    }
}
