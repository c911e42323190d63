/*
 * Describes one block of recommended routes: its title and title color, a background given both as
 * a URL and as a color, and the list of RecommendRouteDetails it shows. RecommendRS holds a list
 * of these blocks. The whole tree can be serialized, because each element type implements
 * Serializable and ArrayList does too. After the $surgeonFlag check, each accessor stores or
 * returns references unchanged.
 */
package com.taobao.trip.train.homenew.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendRouteInfo implements Serializable {
    /**
     * Ids "1" to "10" are used by the ten accessors in declaration order. Each id is checked
     * before its field is read or written.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Lets a deserializer create the block before calling the setters.
     */
    public RecommendRouteInfo() {

    }

    /**
     * titleColor, backGroundUrl and backGroundColor are all strings, so swapping any two of them
     * still compiles and fills the wrong fields.
     */
    public RecommendRouteInfo(String title, String titleColor, String backGroundUrl, String backGroundColor, ArrayList<RecommendRouteDetails> recommendRouteDetails) {
        this.title = title;
        this.titleColor = titleColor;
        this.backGroundUrl = backGroundUrl;
        this.backGroundColor = backGroundColor;
        this.recommendRouteDetails = recommendRouteDetails;
    }

    //推荐车票区域的title
    private String title;
    //标题的颜色
    private String titleColor;
    //区域背景url
    private String backGroundUrl;
    //区域背景颜色
    private String backGroundColor;
    //推荐详情
    private ArrayList<RecommendRouteDetails> recommendRouteDetails;

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getTitleColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, titleColor});
            return;
        }
        this.titleColor = titleColor;
    }

    /**
     * Returned exactly as stored; nothing here checks that it holds a well-formed URL.
     */
    public String getBackGroundUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return backGroundUrl;
    }

    public void setBackGroundUrl(String backGroundUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, backGroundUrl});
            return;
        }
        this.backGroundUrl = backGroundUrl;
    }

    public String getBackGroundColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, backGroundColor});
            return;
        }
        this.backGroundColor = backGroundColor;
    }

    /**
     * Returns the stored list itself or null, so callers must check for null before iterating, and
     * any edit they make changes this block.
     */
    public ArrayList<RecommendRouteDetails> getRecommendRouteDetails() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ArrayList) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return recommendRouteDetails;
    }

    public void setRecommendRouteDetails(ArrayList<RecommendRouteDetails> recommendRouteDetails) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, recommendRouteDetails});
            return;
        }
        this.recommendRouteDetails = recommendRouteDetails;
    }
}
