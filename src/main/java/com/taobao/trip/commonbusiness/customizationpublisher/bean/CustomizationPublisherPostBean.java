package com.taobao.trip.commonbusiness.customizationpublisher.bean;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CustomizationPublisherPostBean implements Serializable {

    public static class TagBean implements Serializable {
    }
}
