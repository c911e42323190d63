package com.taobao.trip.commonbusiness.commonpublisher.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class PublisherPostBean implements Serializable {

    public static class TagBean implements Serializable {
    }

    public static class ScoreDetailListBean implements Serializable {

        public String dimension;
        public String dimensionId;
        public int score;
        public String text;
    }
}
