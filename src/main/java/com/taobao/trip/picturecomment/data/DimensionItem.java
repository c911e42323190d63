/*
 * Holds one rating dimension: its id and name, the tags offered under it, and a score kept as text
 * that setScore fills in. Getters cover only id, name and tags; score is read through the public
 * field.
 */
package com.taobao.trip.picturecomment.data;

import java.io.Serializable;

/**
 * Data of DimensionItem as the server sends it; fields are read by name.
 */
public class DimensionItem implements Serializable {
    public int dimensionId;
    public String dimensionName;
    public RateTagVO[] rateTagVOs;
    public String score;

    public int getDimensionId() {
        return dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public RateTagVO[] getRateTagVOs() {
        return rateTagVOs;
    }

    public void setDimensionId(int dimensionId) {
        this.dimensionId = dimensionId;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
