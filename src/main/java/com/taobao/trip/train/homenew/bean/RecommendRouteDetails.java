/*
 * Describes one recommended trip: the departure and arrival city, the travel time, the price text,
 * the seat type, a marketing tag and a ticket link, all kept as strings. It is the element type of
 * the list inside RecommendRouteInfo, so it is filled the same way as RecommendRS when a reply is
 * parsed: created through the no-argument constructor, then set field by field. Each getter and
 * setter checks $surgeonFlag with its own id and forwards to surgeon$dispatch instead of touching
 * the field when that id is supported.
 */
package com.taobao.trip.train.homenew.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class RecommendRouteDetails implements Serializable {
    /**
     * Ids "1" to "14" map one to one onto the fourteen accessors, starting with getUrl. A new
     * accessor needs an id not yet used here.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Lets a deserializer build the object before setting its fields one by one.
     */
    public RecommendRouteDetails() {

    }

    /**
     * All seven parameters are strings, so passing them in the wrong order still compiles and
     * quietly puts values into the wrong fields.
     */
    public RecommendRouteDetails(String depCity, String arrCity, String costTime, String priceStr, String seatType, String marketingTag, String url) {
        this.depCity = depCity;
        this.arrCity = arrCity;
        this.costTime = costTime;
        this.priceStr = priceStr;
        this.seatType = seatType;
        this.marketingTag = marketingTag;
        this.url = url;
    }

    //出发城市
    private String depCity;
    //到达城市
    private String arrCity;
    //耗时
    private String costTime;
    //价格
    private String priceStr;
    //坐席类型
    private String seatType;
    //红点营销 吸引点击
    private String marketingTag;
    //车票连接
    private String url;

    /**
     * getUrl and setUrl take ids 1 and 2 even though url is declared last, because the ids follow
     * method order, not field order.
     */
    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public String getDepCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return depCity;
    }

    public void setDepCity(String depCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, depCity});
            return;
        }
        this.depCity = depCity;
    }

    public String getArrCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return arrCity;
    }

    public void setArrCity(String arrCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, arrCity});
            return;
        }
        this.arrCity = arrCity;
    }

    /**
     * Travel time is stored as text, so no unit conversion or arithmetic happens here.
     */
    public String getCostTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return costTime;
    }

    public void setCostTime(String costTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, costTime});
            return;
        }
        this.costTime = costTime;
    }

    /**
     * The price stays a string, so nothing here formats or computes it; callers get exactly what
     * was received.
     */
    public String getPriceStr() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, priceStr});
            return;
        }
        this.priceStr = priceStr;
    }

    public String getSeatType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return seatType;
    }

    public void setSeatType(String seatType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, seatType});
            return;
        }
        this.seatType = seatType;
    }

    /**
     * Null when the reply has no tag, so callers must decide how to treat a missing value.
     */
    public String getMarketingTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return marketingTag;
    }

    public void setMarketingTag(String marketingTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, marketingTag});
            return;
        }
        this.marketingTag = marketingTag;
    }
}
