package com.taobao.trip.commonbusiness.crosssale.hotelnew.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RequestParams implements Serializable {

    public String business;
    public String crossOrderId;
    public String crossTpOrderId;
    public String extTitleStyle;
    public String positionSpms;
    public String sceneCode;
    public String spm;
}
