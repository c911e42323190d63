package com.taobao.trip.commonbusiness.commonrate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PictureRateListReview implements Serializable {

    private List<FilterBean> filters;
    private HideRateInfoBean hideRateInfo;
    private ItemStatistics itemStatistic;
    private PictureRateItem[] mixRates;

    public List<FilterBean> getFilters() {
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

        private String hidePageHeaderLink;
        private String hidePageHeaderMsg;
        private String hidePageHeaderTitle;
        private String hideRateJumpUrl;
        private String hideRateShowMsg;

        public String getHidePageHeaderLink() {
            return hidePageHeaderLink;
        }

        public String getHidePageHeaderMsg() {
            return hidePageHeaderMsg;
        }

        public String getHidePageHeaderTitle() {
            return hidePageHeaderTitle;
        }

        public String getHideRateJumpUrl() {
            return hideRateJumpUrl;
        }

        public String getHideRateShowMsg() {
            return hideRateShowMsg;
        }
    }

    public static class FilterBean implements Serializable {

        private List<FilterBean> filters;
        private Object items;
        private String name;
        private boolean resetHotword;

        public List<FilterBean> getFilters() {
            return filters;
        }

        public Object getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public boolean isResetHotword() {
            return resetHotword;
        }
    }
}
