// Stand-in for com.dalrilor.fusion.model.AdSpacesBean of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.model;

public class AdSpacesBean {
    public static class BuyerBean {
    }
}
