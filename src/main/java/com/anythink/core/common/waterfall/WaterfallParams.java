/*
 * Carries a WaterfallManager's inputs as public fields: its constructor copies the five ad lists,
 * the price floor, sorted queue, both slots, status config and request info, and reads capacity,
 * strategy and fill limit from requestConfig.
 */
package com.anythink.core.common.waterfall;

import com.anythink.core.common.model.AdRecord;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.model.RequestInfo;
import com.anythink.core.common.model.WaterfallStatus;

import java.util.List;

public final class WaterfallParams {

    public List<AdRequest> primaryAds;
    public List<AdRequest> readyAds;
    public List<AdRequest> secondaryAds;
    public List<AdRequest> resultAds;
    public List<AdRequest> fallbackAds;
    public WaterfallStatus config;

    public SortedAdQueue sortedQueue;

    public String placementId;
    public String unitId;

    public double minPrice;
    public boolean isBidding;

    public RequestConfig requestConfig;


    public AdRecord topSlot;
    public AdRecord backupSlot;

    public RequestInfo requestInfo;

}
