package com.taobao.trip.commonbusiness.seckill;

/**
 * The callbacks its implementers receive.
 */
public interface SeckillMessageHandler {

    void handleMessage(int resultCode);
}
