package com.taobao.trip.crossbusiness.flight.model.bean;

import java.io.Serializable;

/**
 * Data of Tag as the server sends it; fields are read by name.
 */
public class Tag implements Serializable {
    public String color;
    public String iconUrl;
    public String setTextColor;
    public String text;
    public String visibility;

    public String getColor() {
        return color;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
