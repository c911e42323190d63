// Stand-in for com.evvolin.ssp.open.UBiXAdPrivacyManager of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open;

public class UBiXAdPrivacyManager {
    public static class Builder {
        public void b(int p0) { }
        public com.evvolin.ssp.open.UBiXAdPrivacyManager a() { return null; }
    }
}
