package com.taobao.trip.dynamicrouter.exception

/**
 * 动态路由相关异常
 *
 */
class DynamicRouterException(
    val exception: RouterExceptionType,
    msg: String? = ""
) : Exception(
    "DynamicRouterException name is ${
        exception.name}, code is ${exception.code} ${
        if (msg.isNullOrEmpty()) "" else ", msg is $msg"}"
)
