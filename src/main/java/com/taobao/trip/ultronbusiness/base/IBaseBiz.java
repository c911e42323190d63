package com.taobao.trip.ultronbusiness.base;

/**
 * The business side of an order page, paired with its IBaseView in BaseEvent.
 */
public interface IBaseBiz {
}
