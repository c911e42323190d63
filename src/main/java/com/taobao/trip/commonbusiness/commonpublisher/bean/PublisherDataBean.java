package com.taobao.trip.commonbusiness.commonpublisher.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PublisherDataBean implements Serializable {

    public static class ComponentsBean implements Serializable {

        public static class OptionBean implements Serializable {
        }

        private String name;
        private PropertiesBean properties;
        private String type;

        public String getName() {
            return name;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public String getType() {
            return type;
        }

        public static class PropertiesBean implements Serializable {

            private CharSequence checkedText;
            private String color;
            private String defaultText;
            private String dimensionId;
            private String dimensionName;
            private CharSequence info;
            private int length;
            private int maxLimit;
            private int minLimit;
            private int offset;
            private String placeHolderText;
            private List<ScoreDetailListBean> scoreDetailList;
            private CharSequence syncText;
            private Object topicList;
            private String totalScore;
            private boolean checked;
            private boolean sync;

            public CharSequence getCheckedText() {
                return checkedText;
            }

            public String getColor() {
                return color;
            }

            public String getDefaultText() {
                return defaultText;
            }

            public String getDimensionId() {
                return dimensionId;
            }

            public String getDimensionName() {
                return dimensionName;
            }

            public CharSequence getInfo() {
                return info;
            }

            public int getLength() {
                return length;
            }

            public int getMaxLimit() {
                return maxLimit;
            }

            public int getMinLimit() {
                return minLimit;
            }

            public int getOffset() {
                return offset;
            }

            public String getPlaceHolderText() {
                return placeHolderText;
            }

            public List<ScoreDetailListBean> getScoreDetailList() {
                return scoreDetailList;
            }

            public CharSequence getSyncText() {
                return syncText;
            }

            public Object getTopicList() {
                return topicList;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public boolean isChecked() {
                return checked;
            }

            public boolean isSync() {
                return sync;
            }

            public static class TagModel implements Serializable {
            }

            public static class ScoreDetailListBean implements Serializable {
            }

            public static class OptionBean implements Serializable {
            }
        }
    }
}
