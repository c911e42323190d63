/*
 * Abstract callbacks for an ad campaign: loaded, a readiness check for a placement, and rendered
 * with an AdContentMarker.
 */
package com.anythink.basead.f.c.control;

import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdCampaign;

public abstract class AdRenderer {

    public abstract void onAdLoaded(AdCampaign adCampaign);

    public abstract boolean isAdReady(AdCampaign adCampaign, AdCacheInfo placement);

    public abstract void onAdRendered(AdCampaign adCampaign, AdCacheInfo placement, AdContentMarker listener);
}
