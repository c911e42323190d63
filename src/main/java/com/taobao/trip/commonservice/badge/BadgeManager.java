package com.taobao.trip.commonservice.badge;

import com.taobao.trip.commonservice.badge.listener.BadgeListenerManager;
import com.taobao.trip.commonservice.badge.listener.BadgeListenerManagerImpl;
import com.taobao.trip.commonservice.badge.update.BadgeUpdator;

import java.util.ArrayList;
import java.util.List;

/**
 * Red-dot badges: listeners register for node ids, queries fetch the nodes' states from the
 * server and marks clear them; every change goes to the node's listeners.
 */
public class BadgeManager {

    private static volatile BadgeManager sInstance;
    private BadgeListenerManager mListenerManager;
    private BadgeUpdator mUpdator;

    private BadgeManager() {
        init();
    }

    private void init() {
        mListenerManager = new BadgeListenerManagerImpl();
        mUpdator = new BadgeUpdator(mListenerManager);
    }

    public static BadgeManager getInstance() {
        if (sInstance == null) {
            synchronized (BadgeManager.class) {
                if (sInstance == null) {
                    sInstance = new BadgeManager();
                }
            }
        }
        return sInstance;
    }

    /** Registers the listener and tells it the node's current state. */
    public void registerListener(String nodeId, BadgeListener listener) {
        mListenerManager.registerListener(nodeId, listener);
        mUpdator.notifyNode(nodeId, listener);
    }

    public void registerListener(List<String> nodeIds, BadgeListener listener) {
        mListenerManager.registerListener(nodeIds, listener);
        mUpdator.notifyNode(nodeIds, listener);
    }

    public void unRegisterListener(String nodeId, BadgeListener listener) {
        mListenerManager.unRegisterListener(nodeId, listener);
    }

    public void unRegisterListener(List<String> nodeIds, BadgeListener listener) {
        mListenerManager.unRegisterListener(nodeIds, listener);
    }

    public void unregisterListener(String nodeId, BadgeListener listener) {
        unRegisterListener(nodeId, listener);
    }

    /** Asks the server for the nodes' states. */
    public void queryNode(String... nodeIds) {
        mUpdator.queryNode(nodeIds);
    }

    /** Fetches the nodes again. */
    public void refresh(String... nodeIds) {
        mUpdator.queryNode(nodeIds);
    }

    /** Clears the nodes' badges on the server and locally. */
    public void markNode(String... nodeIds) {
        mUpdator.markNode(nodeIds);
    }

    public void markNode(ArrayList<String> nodeIds) {
        mUpdator.markNode(nodeIds);
    }

    /** Drops every listener and cached state, as after a logout. */
    public void destory() {
        init();
    }
}
