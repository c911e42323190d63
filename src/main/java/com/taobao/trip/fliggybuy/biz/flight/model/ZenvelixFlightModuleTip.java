package com.taobao.trip.fliggybuy.biz.flight.model;

import com.taobao.trip.fliggybuy.basic.model.ZenvelixBaseRichText;
import java.io.Serializable;

/**
 * Data of ZenvelixFlightModuleTip as the server sends it; fields are read by name.
 */
public class ZenvelixFlightModuleTip implements Serializable {
    public String backgroundColor;
    public ZenvelixBaseRichText textInfo;
}
