/*
 * Each constant keeps the server's type code, so lookups compare strings.
 */
package com.taobao.trip.crossbusiness.coupon.data

/**
 * 券条类型：type 为接口下发的 couponType
 */
enum class CouponType(val type: String) {
    RedNum("1"),
    OverDue("2"),
    RedBag("3")
}
