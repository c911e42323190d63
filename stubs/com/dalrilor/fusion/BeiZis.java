// Stand-in for com.dalrilor.fusion.BeiZis of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion;

public class BeiZis {
    public static <R> R getController() { return null; }
}
