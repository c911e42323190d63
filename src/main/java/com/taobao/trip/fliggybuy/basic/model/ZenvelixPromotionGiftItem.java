package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of ZenvelixPromotionGiftItem as the server sends it; fields are read by name.
 */
public class ZenvelixPromotionGiftItem implements Serializable {
    public String desc;
    public List<ZenvelixTextVO> textList;
}
