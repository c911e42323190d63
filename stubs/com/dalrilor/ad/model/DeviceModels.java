// Stand-in for com.dalrilor.ad.model.DeviceModels of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model;

public class DeviceModels {
    public static class Device {
        public static class Builder {
            public <R> R setIdfa(java.lang.String p0) { return null; }
            public <R> R setSerialNumber(java.lang.Object p0) { return null; }
            public <R> R setUpdateMark(java.lang.Object p0) { return null; }
            /**
             * build() gives null in this stub, as every setter here does, so no Device is ever
             * made and a chained call on a setter's result throws NullPointerException; the SDK's
             * builder returns the Device it has built.
             */
            public com.dalrilor.ad.model.DeviceModels.Device build() { return null; }
            public <R> R setSdkUid(java.lang.Object p0) { return null; }
            public <R> R setImei(java.lang.Object p0) { return null; }
            public <R> R setImsi(java.lang.Object p0) { return null; }
            public <R> R setAndroidId(java.lang.Object p0) { return null; }
            public <R> R setMacAddress(java.lang.Object p0) { return null; }
            public <R> R setOaid(java.lang.Object p0) { return null; }
            public <R> R setPlatform(int p0) { return null; }
            public <R> R setOsVersion(java.lang.Object p0) { return null; }
            public <R> R setVendor(java.lang.Object p0) { return null; }
            public <R> R setModel(java.lang.Object p0) { return null; }
            public <R> R setScreenWidth(java.lang.Object p0) { return null; }
            public <R> R setScreenHeight(java.lang.Object p0) { return null; }
            public <R> R setScreenDensity(java.lang.Object p0) { return null; }
            public <R> R setOrientation(java.lang.Object p0) { return null; }
            public <R> R setLanguage(java.lang.Object p0) { return null; }
            public <R> R setBrand(java.lang.Object p0) { return null; }
            public <R> R setUserAgent(java.lang.Object p0) { return null; }
            public <R> R setTimeZone(java.lang.Object p0) { return null; }
            public <R> R setBootMark(java.lang.Object p0) { return null; }
            public <R> R setRootState(java.lang.Object p0) { return null; }
            public <R> R setCpuAbi(java.lang.Object p0) { return null; }
            public <R> R setDeviceName(java.lang.Object p0) { return null; }
            public <R> R setBatteryLevel(java.lang.Object p0) { return null; }
            public <R> R setTotalMemory(java.lang.Object p0) { return null; }
            public <R> R setUserId(java.lang.Object p0) { return null; }
        }
    }
    public static class Geo {
        public static class Builder {
            public <R> R setLatitude(java.lang.String p0) { return null; }
            public <R> R setLongitude(java.lang.String p0) { return null; }
            public <R> R setCoordinateSystem(java.lang.String p0) { return null; }
            public <R> R setLocationTime(long p0) { return null; }
            public <R> R build() { return null; }
        }
    }
    public static class Network {
        public static class Builder {
            public <R> R setNetworkType(com.dalrilor.ad.model.enums.NetworkType p0) { return null; }
            public <R> R setIsp(com.dalrilor.ad.model.enums.IspType p0) { return null; }
            public <R> R build() { return null; }
            public <R> R setGeo(java.lang.Object p0) { return null; }
        }
    }
}
