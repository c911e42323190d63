package com.taobao.trip.commonbusiness.commonpublisher.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PublisherDataBean implements Serializable {

    public static class ComponentsBean implements Serializable {

        public static class OptionBean implements Serializable {

            private String desc;

            public String getDesc() {
                return desc;
            }
        }

        public static class TopicModel implements Serializable {

            private String imgUrl;
            private String name;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }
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

            private String checkedText;
            private String color;
            private String defaultText;
            private String dimensionId;
            private String dimensionName;
            private String info;
            private int length;
            private int maxLimit;
            private int minLimit;
            private int offset;
            private String placeHolderText;
            private List<ScoreDetailListBean> scoreDetailList;
            private String syncText;
            private List<TopicModel> topicList;
            private List<String> totalScore;
            private boolean checked;
            private boolean sync;

            public String getCheckedText() {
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

            public String getInfo() {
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

            public String getSyncText() {
                return syncText;
            }

            public List<TopicModel> getTopicList() {
                return topicList;
            }

            public List<String> getTotalScore() {
                return totalScore;
            }

            public boolean isChecked() {
                return checked;
            }

            public boolean isSync() {
                return sync;
            }

            public static class TagModel implements Serializable {

                private int state;
                private String text;

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public String getText() {
                    return text;
                }
            }

            public static class ScoreDetailListBean implements Serializable {

                private String dimension;
                private String dimensionId;
                private String hit;
                private List<ComponentsBean.OptionBean> option;

                public String getDimension() {
                    return dimension;
                }

                public String getDimensionId() {
                    return dimensionId;
                }

                public String getHit() {
                    return hit;
                }

                public List<ComponentsBean.OptionBean> getOption() {
                    return option;
                }
            }
        }
    }
}
