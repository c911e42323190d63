/*
 * Holds the item's rating summary: the rate count, total score, score wording, per-dimension
 * scores and the statistic tabs. The private fields have only getters. isTagsExpand and maxLine
 * are public and are set and read directly by callers.
 */
package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class ItemStatistics implements Serializable {

    /**
     * Declared as Object, so callers must check its runtime type before treating it as a number or
     * text.
     */
    private Object rateCnt;
    private String scoreDesc;
    private String scoreDetail;
    private List<ScoreInfo> scoreInfo;
    private TabInfoItem[] tabInfo;
    private double totalScore;
    /**
     * Public and mutable, and false until a caller sets it; maxLine likewise starts at 0.
     */
    public boolean isTagsExpand;
    public int maxLine;

    public Object getRateCnt() {
        return rateCnt;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public String getScoreDetail() {
        return scoreDetail;
    }

    public List<ScoreInfo> getScoreInfo() {
        return scoreInfo;
    }

    public TabInfoItem[] getTabInfo() {
        return tabInfo;
    }

    public double getTotalScore() {
        return totalScore;
    }
}
