package com.taobao.trip.dynamicrouter.exception

/**
 * 动态路由结果类型：code 随埋点上报（errorCode）
 */
enum class RouterExceptionType(val code: String) {
    SUCCESS("0"),
    ERROR_UNKNOWN("-1"),
    ERROR_VERSION_CHANGE("101"),
    ERROR_CONDITION_UNKNOWN("201"),
    ERROR_CONDITION_OPTION("202"),
    ERROR_CONDITION_NOT_MATCH("203"),
    ERROR_PARAMS_UNKNOWN("301"),
    ERROR_PARAMS_REQUIRED_TYPE("302"),
    ERROR_PARAMS_REQUIRED_VALUE("303"),
    ERROR_TARGET_EMPTY("401"),
    ERROR_COVER_JSON_TO_OBJECT("501")
}
