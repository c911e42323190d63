/*
 * Marker interface that adds nothing to IBaseBiz; OrderDetailBaseEvent implements it.
 */
package com.taobao.trip.ultronbusiness.orderdetail;

import com.taobao.trip.ultronbusiness.base.IBaseBiz;

public interface IOrderDetailBiz extends IBaseBiz {
}
