/*
 * Attaches itself to a carousel through bindBanner and reports an exposure each time a page
 * becomes selected, using that page's spm string and trackArgs object. The scroll and selection
 * callbacks do nothing.
 */
package com.taobao.trip.home.dinamicx.jim.business;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselLayout;
import com.taobao.trip.home.utils.HomeTrackHelper;

/**
 * Tracks the exposure of each home banner page as it is selected, with the page's spm and
 * trackArgs.
 */
public class JimHomeBannerListener implements HorizontalCarouselLayout.OnPageStateListener {
    /**
     * Passed to the exposure tracker as the view. Until bindBanner gets a carousel, page events
     * are ignored.
     */
    private HorizontalCarouselLayout banner;

    public void bindBanner(HorizontalCarouselLayout banner) {
        this.banner = banner;
        if (banner != null) {
            banner.setOnPageStateListener(this);
        }
    }

    @Override
    public void onPageStateChanged(int position, JSONObject data, boolean isSelected) {
        // Deselection events and pages without data are skipped, so only a newly selected page
        // counts.
        if (!isSelected || data == null || banner == null) {
            return;
        }
       String spm = data.getString("spm");
        // A page without spm is not tracked. When trackArgs is absent, null is passed.
        if (spm != null) {
            HomeTrackHelper.trackExposure(spm, banner, data.getJSONObject("trackArgs"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
