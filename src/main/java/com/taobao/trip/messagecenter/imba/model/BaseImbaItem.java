package com.taobao.trip.messagecenter.imba.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Data of BaseImbaItem as the server sends it; fields are read by name.
 */
public class BaseImbaItem implements Serializable {
    public String messageStyle;
    public String messageUnicode;
    public Map<String,String> params;

    public String getMessageStyle() {
        return messageStyle;
    }

    public String getMessageUnicode() {
        return messageUnicode;
    }

    public Map<String,String> getParams() {
        return params;
    }
}
