// Stand-in for com.dalrilor.fusion.model.EnvInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.model;

public class EnvInfo {
    public java.lang.String getNetworkCode() { return null; }
    public java.lang.String getIspCode() { return null; }
}
