package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of PictureRateListReview as the server sends it; fields are read by name.
 */
public class PictureRateListReview implements Serializable {
    public int hasNextPage;
    public String mixRates;
    public int totalNum;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public String getMixRates() {
        return mixRates;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
