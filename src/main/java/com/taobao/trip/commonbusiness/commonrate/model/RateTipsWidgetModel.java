package com.taobao.trip.commonbusiness.commonrate.model;

import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;

/**
 * The tips row over the list, telling that some reviews are folded.
 */
public class RateTipsWidgetModel extends BaseRateWidgetModel {

    public String spmB;
    public PictureRateListReview.HideRateInfoBean data;
}
