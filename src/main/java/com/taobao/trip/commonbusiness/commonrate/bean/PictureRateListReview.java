package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PictureRateListReview implements Serializable {

    private Object filters;
    private HideRateInfoBean hideRateInfo;
    private ItemStatistics itemStatistic;
    private PictureRateItem[] mixRates;

    public Object getFilters() {
        return filters;
    }

    public HideRateInfoBean getHideRateInfo() {
        return hideRateInfo;
    }

    public ItemStatistics getItemStatistic() {
        return itemStatistic;
    }

    public PictureRateItem[] getMixRates() {
        return mixRates;
    }

    public static class HideRateInfoBean implements Serializable {

        private Object hidePageHeaderLink;
        private String hidePageHeaderMsg;
        private String hidePageHeaderTitle;
        private Object hideRateJumpUrl;
        private String hideRateShowMsg;

        public Object getHidePageHeaderLink() {
            return hidePageHeaderLink;
        }

        public String getHidePageHeaderMsg() {
            return hidePageHeaderMsg;
        }

        public String getHidePageHeaderTitle() {
            return hidePageHeaderTitle;
        }

        public Object getHideRateJumpUrl() {
            return hideRateJumpUrl;
        }

        public String getHideRateShowMsg() {
            return hideRateShowMsg;
        }

    }

    public static class FilterBean implements Serializable {

        private Object filters;
        private Object items;
        private Object name;
        private boolean resetHotword;

        public Object getFilters() {
            return filters;
        }

        public Object getItems() {
            return items;
        }

        public Object getName() {
            return name;
        }

        public boolean isResetHotword() {
            return resetHotword;
        }

    }
}
