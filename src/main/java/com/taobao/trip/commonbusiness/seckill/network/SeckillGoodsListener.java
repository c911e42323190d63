package com.taobao.trip.commonbusiness.seckill.network;

/**
 * Receives the goods that {@link SeckillGoodsFacade#queryGoods} fetched.
 */
public interface SeckillGoodsListener {

    void callbackQueryResult(SeckillGoodsQueryResponseData data);
}
