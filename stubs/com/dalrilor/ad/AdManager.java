// Stand-in for com.dalrilor.ad.AdManager of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad;

public class AdManager {
    public static <R> R getInstance() { return null; }
}
