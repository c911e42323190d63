package com.taobao.trip.home.dinamicx.jim.datacenter;

/**
 * Whether the kingkong (entry icon) area was shown again since the last home refresh request; the
 * request sends it as "exposure" and then clears it. A pull refresh counts as showing it again.
 */
public class HomeKingkongExposureManager {
    private volatile boolean exposureData;
    private volatile boolean pullRefresh;

    private HomeKingkongExposureManager() {
    }

    private static class Holder {
        static final HomeKingkongExposureManager INSTANCE = new HomeKingkongExposureManager();
    }

    public static HomeKingkongExposureManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean getExposureData() {
        return exposureData || pullRefresh;
    }

    public void setExposureData(boolean exposureData) {
        this.exposureData = exposureData;
        if (!exposureData) {
            pullRefresh = false;
        }
    }

    public void setPullRefresh(boolean pullRefresh) {
        this.pullRefresh = pullRefresh;
    }
}
