package com.taobao.trip.commonbusiness.widget;

/**
 * The callbacks its implementers receive.
 */
public interface PaySuccessClickLinstener {

    void onPaySuccessItemClick(String href, String name, String hrefType, String ext);
}
