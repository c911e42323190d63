package com.taobao.trip.crossbusiness.coupon.data

import com.alibaba.fastjson.annotation.JSONCreator
import java.io.Serializable

/**
 * Fields default to empty strings but stay nullable, so null is still possible.
 */
data class CrossHomeCouponItemData @JSONCreator constructor(
    var couponIcon: String? = "",
    var couponTitle: String? = "",
    var couponJumpUrl: String? = "",
    var couponType: String? = ""
) : Serializable {
    /**
     * Returns the [CouponType] whose type equals [couponType], or null if none matches.
     */
    fun getCouponTypeEnum(): CouponType? {
        // If several entries share a type, the first one declared wins.
        CouponType.values().forEach {
            if (it.type == couponType) {
                return it
            }
        }
        return null
    }
}
