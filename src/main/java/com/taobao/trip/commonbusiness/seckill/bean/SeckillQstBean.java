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
    private Object timk;
    private Object timkn;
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

    public Object getTimk() {
        return timk;
    }

    public Object getTimkn() {
        return timkn;
    }

    public List<String> getTip() {
        return tip;
    }
}
