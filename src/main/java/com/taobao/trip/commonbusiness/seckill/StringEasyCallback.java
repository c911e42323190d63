package com.taobao.trip.commonbusiness.seckill;

/**
 * The callbacks its implementers receive.
 */
public interface StringEasyCallback {

    void onSucess(Object response);

    void onFaild(Object response);
}
