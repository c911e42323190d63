// Stand-in for the UT analytics SDK (com.ut.mini): the exposure tracker's manager.
package com.ut.mini.exposure;

public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    public static TrackerManager getInstance() {
        return INSTANCE;
    }
}
