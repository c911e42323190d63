package com.taobao.trip.commonbusiness.commonrate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The score row: the total score with its wording and the score of each dimension.
 */
public class RateScoreWidgetModel extends BaseRateWidgetModel {

    public boolean isNewSttyle;
    public String rateNumInfo;
    public String totalDimension;
    public String totalScore;
    public List<SubScoreBean> subScoreList = new ArrayList<>();

    /** One dimension: its name, its score as a share of 100 and as text, and its stars. */
    public static class SubScoreBean implements Serializable {
        public String dimensionName;
        public int process;
        public String processDesc;
        public int scoreStarNum;
    }
}
