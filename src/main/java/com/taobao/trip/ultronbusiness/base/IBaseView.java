package com.taobao.trip.ultronbusiness.base;

/**
 * @describe view基类
 */

public interface IBaseView {
}
