package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

public class ZenvelixDisabledList implements Serializable {
    private static final long serialVersionUID = 2100263137719833413L;
    /**
     * list holds plain options; listV1 holds ZenvelixDisableCoupon entries with coupon fields.
     */
    public List<ZenvelixSelectOption> list;
    public List<ZenvelixDisableCoupon> listV1;
}
