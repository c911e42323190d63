// Stand-in for com.anythink.core.common.model.CapInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class CapInfo {
    public static class UnitCap {
        public int dayShowCount;
        public int hourShowCount;
        public java.lang.CharSequence dayTime;
        public java.lang.CharSequence hourTime;
    }
    public int dayShowCount;
    public int hourShowCount;
    public java.util.concurrent.ConcurrentHashMap<java.lang.String,com.anythink.core.common.model.CapInfo.UnitCap> unitCaps;
    public java.lang.CharSequence dayTime;
    public java.lang.CharSequence hourTime;
    public java.lang.String placementId;
    public java.lang.Object format;
}
