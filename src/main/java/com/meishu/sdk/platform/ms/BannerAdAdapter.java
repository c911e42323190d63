/*
 * Wraps a banner ad slot as an ad adapter. getAdSlot returns that slot, and getInteractionType
 * delegates to it.
 */
package com.meishu.sdk.platform.ms;

import com.meishu.sdk.core.ad.AdBase;
import com.meishu.sdk.core.ad.AdSlot;
import com.meishu.sdk.meishu_ad.banner.BannerAdSlot;

public class BannerAdAdapter extends AdBase implements MsAdapter {
    public AdSlot adSlot;

    public BannerAdAdapter(BannerAdSlot adSlot) {
        super(null, "");
        this.adSlot = adSlot;
    }

    @Override
    public AdSlot getAdSlot() {
        return adSlot;
    }

    @Override
    public int getInteractionType() {
        // Throws NullPointerException if the adapter was constructed with a null slot.
        return adSlot.getInteractionType();
    }
}
