package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of PictureRateListReview as the server sends it; fields are read by name.
 */
public class PictureRateListReview implements Serializable {
    public int hasNextPage;
    public PictureRateItem[] mixRates;
    public int totalNum;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public PictureRateItem[] getMixRates() {
        return mixRates;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
