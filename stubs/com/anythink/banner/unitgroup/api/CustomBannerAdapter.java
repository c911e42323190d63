// Stand-in for com.anythink.banner.unitgroup.api.CustomBannerAdapter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.banner.unitgroup.api;

public class CustomBannerAdapter {
    public com.anythink.core.common.model.AdRequest getUnitGroupInfo() { return null; }
}
