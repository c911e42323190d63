/*
 * One traffic line: a departure–arrival city string and its date text.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;

 public class ZenvelixVacationTrafficInfo implements Serializable{

    private static final long serialVersionUID = 2680405250822454415L;
    public String depArrCity;
    public String depDateInfo;
}
