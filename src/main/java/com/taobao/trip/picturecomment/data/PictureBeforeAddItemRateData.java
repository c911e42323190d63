package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of PictureBeforeAddItemRateData as the server sends it; fields are read by name.
 */
public class PictureBeforeAddItemRateData implements Serializable {
    public String alipayDimensionItems;
    public String annovateDimensionItems;
    public String dimensionItems;
    public String rateTags;
    public String sellerDimensionItems;

    public String getAlipayDimensionItems() {
        return alipayDimensionItems;
    }

    public String getAnnovateDimensionItems() {
        return annovateDimensionItems;
    }

    public String getDimensionItems() {
        return dimensionItems;
    }

    public String getRateTags() {
        return rateTags;
    }

    public String getSellerDimensionItems() {
        return sellerDimensionItems;
    }
}
