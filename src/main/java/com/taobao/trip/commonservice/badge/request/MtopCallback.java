package com.taobao.trip.commonservice.badge.request;

/**
 * The callbacks its implementers receive.
 */
public interface MtopCallback {

    void failed(Object obj);

    void success(Object obj);
}
