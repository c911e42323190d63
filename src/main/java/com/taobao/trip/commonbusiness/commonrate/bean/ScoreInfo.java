package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ScoreInfo implements Serializable {

    private String desc;
    private String score;

    public String getDesc() {
        return desc;
    }

    public String getScore() {
        return score;
    }
}
