/*
 * Holds a guess-you-like response as nested beans with private fields and getters only. No setters
 * or constructors are declared, so the fields are filled only by code that writes them directly,
 * and any getter may return null. GuessLikePageAdapter hands lists of TabData and ItemData to
 * GuessLikeDataConverter, which turns them into TabModel entries and card data for the pager.
 */
package com.taobao.trip.commonbusiness.guesslike.data.net;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class GuessLikeData implements Serializable {

    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    private String result;
    private String tppSpmc;

    public String getResult() {
        return result;
    }

    public String getTppSpmc() {
        return tppSpmc;
    }

    /**
     * One tab of the response; GuessLikePageAdapter.setTabDataList passes a list of these to the
     * converter to build the pager's tabs.
     */
    public static class TabData implements Serializable {

        private String clickUrl;
        private String id;
        private List<ItemData> itemList;
        private String title;
        private String titleType;
        private String trackInfo;
        private String type;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getId() {
            return id;
        }

        /**
         * May be null; the getter returns the stored list itself, so a caller that changes it
         * changes this object too.
         */
        public List<ItemData> getItemList() {
            return itemList;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleType() {
            return titleType;
        }

        public String getTrackInfo() {
            return trackInfo;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One card of the response; GuessLikePageAdapter.addListData converts a list of these and
     * appends the result to the matching tab's cards.
     */
    public static class ItemData implements Serializable {

        private String clickUrl;
        private String distance;
        private String grade;
        private String gradeDesc;
        private String picUrl;
        /**
         * Price, grade, distance and soldRecent are all kept as strings, so no numeric check or
         * conversion happens here.
         */
        private String price;
        private String priceName;
        private String sameTitle;
        private String sameUrl;
        /**
         * The array is returned as stored, so callers share it and can change its elements.
         */
        private String[] showLabels;
        private String soldRecent;
        private String subTags;
        private String subTitle;
        private String title;
        private String topicBackPic;
        private String trackInfo;
        private String type;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getDistance() {
            return distance;
        }

        public String getGrade() {
            return grade;
        }

        public String getGradeDesc() {
            return gradeDesc;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceName() {
            return priceName;
        }

        public String getSameTitle() {
            return sameTitle;
        }

        public String getSameUrl() {
            return sameUrl;
        }

        public String[] getShowLabels() {
            return showLabels;
        }

        public String getSoldRecent() {
            return soldRecent;
        }

        public String getSubTags() {
            return subTags;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicBackPic() {
            return topicBackPic;
        }

        public String getTrackInfo() {
            return trackInfo;
        }

        public String getType() {
            return type;
        }
    }
}
