package com.taobao.trip.dynamicrouter

/**
 * 路由来源：URL 拦截（UrlInter）或 JS 桥（JsBri），value 随埋点上报
 */
enum class ActionTag(val value: String) {
    UrlInter("UrlInter"),
    JsBri("JsBri")
}
