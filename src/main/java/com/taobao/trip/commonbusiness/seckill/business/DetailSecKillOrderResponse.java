package com.taobao.trip.commonbusiness.seckill.business;

import com.taobao.trip.commonbusiness.seckill.bean.DetailSecKillOrderBean;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class DetailSecKillOrderResponse implements Serializable {

    private DetailSecKillOrderBean data;

    public DetailSecKillOrderBean getData() {
        return data;
    }
}
