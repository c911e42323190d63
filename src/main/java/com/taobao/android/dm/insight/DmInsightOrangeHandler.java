/*
 * Formats the most recent configuration modules from DmInsight's shared list into one string for
 * crash headers and the JS bridge. Entries are read newest first and kept while they are younger
 * than the time range and within the count bound. Both limits start from the DmInsightConstants
 * defaults and are replaced at start from saved preferences.
 */
package com.taobao.android.dm.insight;

import com.taobao.android.dm.insight.module.ConfigModule;

public class DmInsightOrangeHandler {


    private String strategy = "timeRange";
    private Integer orangeEffectiveTimeRange = DmInsightConstants.ORANGE_EFFECTIVE_TIME_RANGE_DEFAULT;
    private Integer orangeEffectiveNumber = DmInsightConstants.ORANGE_EFFECTIVE_NUMBER_DEFAULT;

    public String getEffectiveOrangeInfo() {
        // Every strategy value, including unknown ones, falls back to the time-range formatting.
        switch (strategy) {
            case "timeRange":
            default:
                return getEffectiveOrangeInfoByTimeRange();
        }
    }

    /**
     * Each kept entry is written as bizType&nameSpace&nameSpaceVersion&timeStamp^. The walk stops
     * at the first entry that lacks a namespace or version, is too old, or reaches the count
     * bound, so older entries behind it are dropped even if they are valid. With the default bound
     * of 21, the newest entry gives listSize-i = 1 and the loop stops when that reaches 21, so at
     * most 20 entries appear. An empty list yields an empty string.
     */
    public String getEffectiveOrangeInfoByTimeRange() {
        StringBuilder builder = new StringBuilder();
        long currentTime = System.currentTimeMillis();
        int listSize = DmInsight.getInstance().orangeModuleList.size();
        for (int i = listSize - 1; i >= 0; i--) {
            ConfigModule configModule = DmInsight.getInstance().orangeModuleList.get(i);
            if (configModule.nameSpace == null || configModule.nameSpaceVersion == null) {
                return builder.toString();
            }
            if ((currentTime - configModule.timeStamp) >= orangeEffectiveTimeRange) {
                return builder.toString();
            }
            if ((listSize - i) >= orangeEffectiveNumber) {
                return builder.toString();
            }
            builder.append(configModule.bizType);
            builder.append("&");
            builder.append(configModule.nameSpace);
            builder.append("&");
            builder.append(configModule.nameSpaceVersion);
            builder.append("&");
            builder.append(configModule.timeStamp);
            builder.append("^");
        }
        return builder.toString();
    }

    public Integer getOrangeEffectiveNumber() {
        return orangeEffectiveNumber;
    }

    public Integer getOrangeEffectiveTimeRange() {
        return orangeEffectiveTimeRange;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setOrangeEffectiveNumber(Integer orangeEffectiveNumber) {
        this.orangeEffectiveNumber = orangeEffectiveNumber;
    }

    public void setOrangeEffectiveTimeRange(Integer orangeEffectiveTimeRange) {
        this.orangeEffectiveTimeRange = orangeEffectiveTimeRange;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
