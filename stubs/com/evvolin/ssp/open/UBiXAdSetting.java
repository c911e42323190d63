// Stand-in for com.evvolin.ssp.open.UBiXAdSetting of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open;

public class UBiXAdSetting {
    public static class Builder {
        public void b(com.evvolin.ssp.open.UBiXAdPrivacyManager p0) { }
        public void c(java.lang.String p0) { }
        public com.evvolin.ssp.open.UBiXAdSetting a() { return null; }
        public <R> R c(java.lang.Object p0) { return null; }
    }
    public com.evvolin.ssp.open.UBiXAdPrivacyManager getPrivacyManager() { return null; }
    public java.lang.String getStorageVersion() { return null; }
}
