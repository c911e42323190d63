package com.taobao.trip.commonbusiness.guesslike.data.net;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class GuessLikeData implements Serializable {

    private String result;
    private String tppSpmc;

    public String getResult() {
        return result;
    }

    public String getTppSpmc() {
        return tppSpmc;
    }

    public static class TabData implements Serializable {

        private Object clickUrl;
        private String id;
        private List<ItemData> itemList;
        private Object title;
        private Object titleType;
        private Object trackInfo;
        private Object type;

        public Object getClickUrl() {
            return clickUrl;
        }

        public String getId() {
            return id;
        }

        public List<ItemData> getItemList() {
            return itemList;
        }

        public Object getTitle() {
            return title;
        }

        public Object getTitleType() {
            return titleType;
        }

        public Object getTrackInfo() {
            return trackInfo;
        }

        public Object getType() {
            return type;
        }

    }

    public static class ItemData implements Serializable {

        private Object clickUrl;
        private String distance;
        private String grade;
        private String gradeDesc;
        private Object picUrl;
        private Object price;
        private Object priceName;
        private Object sameTitle;
        private Object sameUrl;
        private String[] showLabels;
        private Object soldRecent;
        private Object subTags;
        private Object subTitle;
        private Object title;
        private Object topicBackPic;
        private Object trackInfo;
        private Object type;

        public Object getClickUrl() {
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

        public Object getPicUrl() {
            return picUrl;
        }

        public Object getPrice() {
            return price;
        }

        public Object getPriceName() {
            return priceName;
        }

        public Object getSameTitle() {
            return sameTitle;
        }

        public Object getSameUrl() {
            return sameUrl;
        }

        public String[] getShowLabels() {
            return showLabels;
        }

        public Object getSoldRecent() {
            return soldRecent;
        }

        public Object getSubTags() {
            return subTags;
        }

        public Object getSubTitle() {
            return subTitle;
        }

        public Object getTitle() {
            return title;
        }

        public Object getTopicBackPic() {
            return topicBackPic;
        }

        public Object getTrackInfo() {
            return trackInfo;
        }

        public Object getType() {
            return type;
        }

    }
}
