package com.taobao.trip.crossbusiness.train.model.stationtostation;

import java.io.Serializable;

/**
 * Data of LabelVO as the server sends it; fields are read by name.
 */
public class LabelVO implements Serializable {
    public String strongText;
    public String style;
    public String text;

    public String getStrongText() {
        return strongText;
    }

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }
}
