package com.taobao.trip.crossbusiness.buslist.vm;

import com.taobao.trip.crossbusiness.buslist.model.BannerModel;

/**
 * Holds the yellow banner of the bus list; the banner's fields are observed by its binding.
 */
public class BannerViewModel {
    public final BannerModel mBanner = new BannerModel();
}
