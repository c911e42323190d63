package com.taobao.trip.commonbusiness.customizationpublisher.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CustomizationPublisherPostBean implements Serializable {

    /** A topic of the post: its name and the server's id of it. */
    public static class TagBean implements Serializable {

        public String tagName;
        public String tagId;
    }
}
