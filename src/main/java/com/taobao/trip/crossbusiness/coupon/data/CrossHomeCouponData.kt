/*
 * Holds a nullable list of coupon items, deserialized by fastjson through its annotated
 * constructor.
 */
package com.taobao.trip.crossbusiness.coupon.data

import com.alibaba.fastjson.annotation.JSONCreator
import java.io.Serializable

data class CrossHomeCouponData @JSONCreator constructor(
    var coupons: List<CrossHomeCouponItemData>? = null
) : Serializable
