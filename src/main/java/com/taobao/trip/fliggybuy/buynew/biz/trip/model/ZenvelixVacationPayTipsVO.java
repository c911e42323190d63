/*
 * Groups the trip info shown on top with a list of traffic entries, each a city pair and date
 * text.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import java.io.Serializable;
import java.util.List;

/**
 * 提示信息
 */
public class ZenvelixVacationPayTipsVO implements Serializable{

    private static final long serialVersionUID = -3375728624051672457L;

    public ZenvelixVacationInfoVO tripInfoVO;
    public List<ZenvelixVacationTrafficInfo> trafficInfoList;

}
