package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ScoreItem implements Serializable {

    private String dimensionName;
    private float score;

    public String getDimensionName() {
        return dimensionName;
    }

    public float getScore() {
        return score;
    }
}
