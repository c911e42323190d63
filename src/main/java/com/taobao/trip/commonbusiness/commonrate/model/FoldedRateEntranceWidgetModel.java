package com.taobao.trip.commonbusiness.commonrate.model;

import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;

/**
 * The row at the end of the list that opens the folded reviews.
 */
public class FoldedRateEntranceWidgetModel extends BaseRateWidgetModel {

    public String spmB;
    public PictureRateListReview.HideRateInfoBean data;
}
