package com.taobao.trip.commonservice.utils;

/**
 * The callbacks its implementers receive.
 */
public interface FusionMessageTask {

    void run();
}
