package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;

/**
 * Used to show title name and date desc on top
 */
public class ZenvelixVacationInfoVO implements Serializable{

    /**
     * An explicit UID keeps the serialized form stable across compatible field changes.
     */
    private static final long serialVersionUID = 3927327827703273905L;

    public String dateDesc;
    public String name;
    public String title ;

}
