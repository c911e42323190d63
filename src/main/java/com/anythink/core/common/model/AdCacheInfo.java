/*
 * Serializable holder of public fields for one cached ad entry, with fixed defaults for type and
 * level and a timeout read from GlobalConfig2.
 */
package com.anythink.core.common.model;

import java.io.Serializable;
import java.util.HashMap;

import com.anythink.core.common.callback.GlobalConfig2;

public class AdCacheInfo implements Serializable {
    public String adId;
    public String adName;
    public String adDesc;
    public String adLabel;
    public int adCount;
    public String adMessage;
    public int adIndex;
    public int adStatus;
    public int adFlag;
    public String adTag;
    public String adUrl;
    public long adTime;
    public OfferData adOffer;
    public boolean adEnabled;
    public boolean adReady;
    public String adRefA;
    public String adRefB;
    public String adRefC;
    public String adExtra;
    public HashMap<String, Object> adParams;
    public int adType = 1;
    public int adLevel = -1;
    /**
     * Read once per constructor call, so later global changes leave existing objects alone; Java
     * deserialization skips this initializer and restores the stored value instead.
     */
    public int adTimeout = GlobalConfig2.getInstance().getDefaultTimeout();
    public boolean adCacheEnabled;
}
