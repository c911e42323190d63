// Stand-in for com.dalrilor.ad.model.AdModels of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model;

public class AdModels {
    public static class AdRequest {
        public static class Builder {
            public <R> R setRequestType(java.lang.Object p0) { return null; }
            public <R> R setDevice(com.dalrilor.ad.model.DeviceModels.Device p0) { return null; }
            public com.dalrilor.ad.model.AdModels.AdRequest build() { return null; }
            public <R> R setPackageName(java.lang.Object p0) { return null; }
            public <R> R setSourceType(int p0) { return null; }
            public <R> R setAppVersion(java.lang.Object p0) { return null; }
            public <R> R setSdkVersion(java.lang.Object p0) { return null; }
            public <R> R setAppId(java.lang.Object p0) { return null; }
            public <R> R setNetwork(java.lang.Object p0) { return null; }
            public <R> R setAppName(java.lang.Object p0) { return null; }
            public <R> R setChannelId(java.lang.Object p0) { return null; }
            public <R> R setSubChannelId(java.lang.Object p0) { return null; }
            public void addAdSlot(java.lang.Object p0) { }
        }
    }
    public static class AdSlot {
        public static class Builder {
            public <R> R setPlacementId(java.lang.String p0) { return null; }
            public java.lang.Object build() { return null; }
            public <R> R setAdCount(java.lang.Object p0) { return null; }
            public <R> R setAdPosition(java.lang.Object p0) { return null; }
        }
    }
}
