package com.taobao.trip.commonbusiness.commonmap.model.base;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class MarkerInfoWindowData implements Serializable {

    private String btnText;
    private String content;
    private String subTitle;
    private String title;

    public String getBtnText() {
        return btnText;
    }

    public String getContent() {
        return content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
