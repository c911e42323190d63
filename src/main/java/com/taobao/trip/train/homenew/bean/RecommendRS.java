/*
 * Holds the recommendation payload parsed from a server reply: the selectable departure cities,
 * the one currently chosen, a title with its colors, and a list of RecommendRouteInfo blocks.
 * JSON.parseObject in the adapter builds it through the no-argument constructor and the setters,
 * so each setter name decides which JSON key reaches its field. Every accessor first checks the
 * shared $surgeonFlag and forwards to surgeon$dispatch with its own id when that id is supported.
 */
package com.taobao.trip.train.homenew.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendRS implements Serializable {
    /**
     * Static, so one value serves all instances. Ids "1" to "12" each belong to exactly one
     * accessor, in the order the accessors are declared.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Lets a deserializer create an empty object and then fill it through the setters.
     */
    public RecommendRS(){}

    /**
     * Stores the list references as passed, without copying them, so later changes to the caller's
     * lists show up here.
     */
    public RecommendRS(ArrayList<String> deptCitys, ArrayList<RecommendRouteInfo> recommendRouteInfos, String title, String selectCity,String backGroundColor,String titleColor) {
        this.deptCitys = deptCitys;
        this.recommendRouteInfos = recommendRouteInfos;
        this.title = title;
        this.selectCity = selectCity;
        this.backGroundColor=backGroundColor;
        this.titleColor=titleColor;
    }

    //支持选择的出发城市
    private ArrayList<String> deptCitys;
    //推荐单程行程数据
    private ArrayList<RecommendRouteInfo> recommendRouteInfos;
    //区域title
    private String title;
    //当前选择的城市
    private String selectCity;
    /**
     * Kept as the string received; nothing here checks or parses a color format.
     */
    private String backGroundColor;
    private String titleColor;

    /**
     * Returns null when the reply carried no such key, so callers must handle a missing color.
     */
    public String getBackGroundColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return backGroundColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, backGroundColor});
            return;
        }
        this.backGroundColor = backGroundColor;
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

    public String getSelectCity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return selectCity;
    }

    public void setSelectCity(String selectCity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, selectCity});
            return;
        }
        this.selectCity = selectCity;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes cities changes this object.
     * Returns null when the list was never set.
     */
    public ArrayList<String> getDeptCitys() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (ArrayList) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return deptCitys;
    }

    public void setDeptCitys(ArrayList<String> deptCitys) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, deptCitys});
            return;
        }
        this.deptCitys = deptCitys;
    }

    /**
     * Null when the reply has no route blocks. The list is returned as stored, not copied.
     */
    public ArrayList<RecommendRouteInfo> getRecommendRouteInfos() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (ArrayList) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return recommendRouteInfos;
    }

    public void setRecommendRouteInfos(ArrayList<RecommendRouteInfo> recommendRouteInfos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, recommendRouteInfos});
            return;
        }
        this.recommendRouteInfos = recommendRouteInfos;
    }

    /**
     * Like every getter here, it returns the field unchanged unless id "11" is dispatched instead.
     */
    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, title});
            return;
        }
        this.title = title;
    }
}
