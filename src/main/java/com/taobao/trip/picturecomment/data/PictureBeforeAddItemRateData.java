/*
 * Holds the data for adding a rating: four separate DimensionItem arrays, one per group, plus the
 * RateTag array. Each array stays null unless filled, so a caller checks before iterating.
 */
package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of PictureBeforeAddItemRateData as the server sends it; fields are read by name.
 */
public class PictureBeforeAddItemRateData implements Serializable {
    public DimensionItem[] alipayDimensionItems;
    public DimensionItem[] annovateDimensionItems;
    public DimensionItem[] dimensionItems;
    public RateTag[] rateTags;
    public DimensionItem[] sellerDimensionItems;

    public DimensionItem[] getAlipayDimensionItems() {
        return alipayDimensionItems;
    }

    public DimensionItem[] getAnnovateDimensionItems() {
        return annovateDimensionItems;
    }

    public DimensionItem[] getDimensionItems() {
        return dimensionItems;
    }

    public RateTag[] getRateTags() {
        return rateTags;
    }

    public DimensionItem[] getSellerDimensionItems() {
        return sellerDimensionItems;
    }
}
