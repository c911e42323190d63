package com.taobao.trip.destination.ui.dynamicx.suggest;

import java.io.Serializable;

/**
 * Data of RecommendDataBean as the server sends it; fields are read by name.
 */
public class RecommendDataBean implements Serializable {
    public String icon;
    public String recommendDesc;
    public String recommendDestId;
    public String recommendDestName;
    public String stayTime;
}
