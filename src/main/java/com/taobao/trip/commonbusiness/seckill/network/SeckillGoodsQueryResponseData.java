package com.taobao.trip.commonbusiness.seckill.network;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class SeckillGoodsQueryResponseData implements Serializable {
}
