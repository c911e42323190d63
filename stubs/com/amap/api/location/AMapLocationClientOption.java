// Stand-in for AMapLocationClientOption from the maker's SDK (com.amap.api.location): only the members the app calls.
package com.amap.api.location;

public class AMapLocationClientOption {
    private int intervalValue;
    private boolean onceLocationValue;
    private boolean locationCacheEnableValue;
    private boolean onceLocationLatestValue;
    private boolean mockEnableValue;
    public static Object AMapLocationProtocol;
    public static Object AMapLocationMode;
    public void setInterval(int a0) {
        this.intervalValue = a0;
    }
    public void setOnceLocation(boolean a0) {
        this.onceLocationValue = a0;
    }
    public void setLocationCacheEnable(boolean a0) {
        this.locationCacheEnableValue = a0;
    }
    public void setOnceLocationLatest(boolean a0) {
        this.onceLocationLatestValue = a0;
    }
    public void setMockEnable(boolean a0) {
        this.mockEnableValue = a0;
    }
}
