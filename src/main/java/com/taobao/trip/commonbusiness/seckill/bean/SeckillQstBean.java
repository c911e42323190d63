/*
 * Holds the fields of one flash-sale reply and exposes them only through getters. Only timk and
 * timkn have setters, so those two are the only values that can be replaced after the object is
 * filled; every other field keeps what it was filled with, or the Java default (0, or null) when
 * it was not filled.
 */
package com.taobao.trip.commonbusiness.seckill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SeckillQstBean implements Serializable {

    private int len;
    private long now;
    private String qst;
    private Object sign;
    private int sku;
    private int stock;
    private String timk;
    private String timkn;
    private List<String> tip;

    public int getLen() {
        return len;
    }

    public long getNow() {
        return now;
    }

    public String getQst() {
        return qst;
    }

    public Object getSign() {
        return sign;
    }

    public int getSku() {
        return sku;
    }

    public int getStock() {
        return stock;
    }

    public String getTimk() {
        return timk;
    }

    public String getTimkn() {
        return timkn;
    }

    public List<String> getTip() {
        return tip;
    }

    /**
     * One of the two fields a caller can overwrite after the reply arrives.
     */
    public void setTimk(String timk) {
        this.timk = timk;
    }

    public void setTimkn(String timkn) {
        this.timkn = timkn;
    }
}
