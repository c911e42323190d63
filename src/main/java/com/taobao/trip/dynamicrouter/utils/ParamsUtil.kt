/*
 * Turns a JSON description of route parameters into concrete values and writes them into an
 * Intent's extras. parseParams walks the config map and resolves each entry against the intent's
 * current extras according to its operation. It converts the result with the entry's data type and
 * recurses for nested object entries. applyParams reads the "params" block of a jump config, runs
 * parseParams on the intent's extras, converts the result to a Bundle, and then either replaces or
 * extends the extras depending on ParamsType. Each public method first checks the Surgeon flag;
 * when the flag supports that method's id, the whole call goes to the flag and the local body is
 * skipped.
 */
package com.taobao.trip.dynamicrouter.utils

import android.content.Intent
import android.os.Bundle

import com.alibaba.fastjson.JSONObject
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.taobao.trip.dynamicrouter.ParamsDataType
import com.taobao.trip.dynamicrouter.ParamsType
import com.taobao.trip.dynamicrouter.TargetOption
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType

/**
 * 路由参数解析与应用工具类
 */
object ParamsUtil {
    /**
     * 解析动态参数配置
     * @param paramsObj 动态参数 {key: paramConfig}
     * @param extrasObj 当前intent的基础参数bundle
     * @return 参数Map
     */
    fun parseParams(paramsObj: JSONObject?, extrasObj: Bundle): JSONObject {
        if (InstrumentAPI.support(`$surgeonFlag`, "2")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("2", this, paramsObj, extrasObj) as JSONObject
        }
        val result = JSONObject()
        // A null config yields an empty result object rather than an error.
        paramsObj?.let {
            for ((key, value) in it) {
                // An empty key aborts the whole parse, including any nested level reached through
                // the Object operation.
                if (key.isNullOrEmpty()) {
                    throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_UNKNOWN, "params key can not null or empty")
                }
                // Entries whose value is not a JSONObject are skipped without error.
                if (value is JSONObject) {
                    val type = value.getString("type")
                    val operation = value.getString("operation")
                    val dataType = ParamsDataType.fromValue(type)
                    // Operations that match none of the four branches fall into the empty else and
                    // add nothing to the result.
                    when (TargetOption.fromValue(operation)) {
                        TargetOption.Required -> {
                            // The "value" array is a path that CommonUtil.getValueByPath resolves
                            // inside the extras; a missing path array or a missing resolved value
                            // both throw.
                            val valueArr = value.getJSONArray("value")
                            if (valueArr == null) throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_REQUIRED_VALUE)
                            val paramValue = CommonUtil.getValueByPath(valueArr, extrasObj)
                                ?: throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_REQUIRED_VALUE)
                            result[key] = dataType.parse(paramValue, true)
                        }
                        TargetOption.Optional -> {
                            val valueArr = value.getJSONArray("value")
                            // Optional still requires the path array itself; only a missing
                            // resolved value is tolerated, and then the key is simply absent from
                            // the result.
                            if (valueArr == null) throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_REQUIRED_VALUE)
                            val paramValue = CommonUtil.getValueByPath(valueArr, extrasObj)
                            if (paramValue != null) {
                                result[key] = dataType.parse(paramValue, true)
                            }
                        }
                        TargetOption.Object -> {
                            val classPathStr = value.getString("classPath")
                            // An object "value" is a nested config parsed against the same extras
                            // and then converted with classPath; an array "value" holds several
                            // such configs.
                            if (value.getJSONObject("value") != null) {
                                val valueObj = value.getJSONObject("value")
                                val needCinfoData = parseParams(valueObj, extrasObj)
                                result[key] = dataType.parse(needCinfoData, true, classPathStr)
                            } else if (value.getJSONArray("value") != null) {
                                val valueArr = value.getJSONArray("value")
                                val temp = ArrayList<Any?>()
                                // Non-object items are dropped, so for example [{…}, 5, {…}] gives
                                // a list of two converted entries; the list itself is stored
                                // without conversion.
                                for (item in valueArr) {
                                    if (item is JSONObject) {
                                        val needCinfoData = parseParams(item, extrasObj)
                                        temp.add(dataType.parse(needCinfoData, true, classPathStr))
                                    }
                                }
                                result[key] = temp
                            } else {
                                throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_REQUIRED_VALUE)
                            }
                        }
                        TargetOption.Const -> {
                            val valueStr = value.getString("value")
                            if (valueStr == null) throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_REQUIRED_VALUE)
                            // The literal "(null)" stores an explicit null under the key instead
                            // of passing the string to the data type's parser.
                            if (valueStr == "(null)") {
                                result[key] = null
                            } else {
                                result[key] = dataType.parse(valueStr, true)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        return result
    }

    /**
     * 应用参数到Intent
     * @param intent 目标Intent
     * @param intentConfigObj 跳转配置
     * @param paramsType 参数类型
     */
    fun applyParams(intent: Intent, intentConfigObj: JSONObject, paramsType: ParamsType) {
        if (InstrumentAPI.support(`$surgeonFlag`, "1")) {
            `$surgeonFlag`?.`surgeon$dispatch`("1", this, intent, intentConfigObj, paramsType)
            return
        }
        val paramsObj = intentConfigObj.getJSONObject("params")
        // With no params, New strips the extras down to the reserved keys, while Extend leaves the
        // intent untouched.
        if (paramsObj == null || paramsObj.isEmpty()) {
            if (paramsType == ParamsType.New) {
                val currentExtra = intent.extras
                intent.replaceExtras(CommonUtil.retainReservedKeys(currentExtra))
            }
            return
        }
        // 若无extras则用空Bundle，避免NPE
        val basicExtras = intent.extras ?: Bundle.EMPTY
        // Config errors keep their type; any other exception is rewrapped as ERROR_PARAMS_UNKNOWN
        // carrying the original message.
        val needParams = try {
            parseParams(paramsObj, basicExtras)
        } catch (e: Exception) {
            if (e is DynamicRouterException) throw e
            throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_UNKNOWN, e.message)
        }
        val needBundle = CommonUtil.mapToBundle(needParams)
        when (paramsType) {
            ParamsType.New -> {
                val currentExtra = intent.extras
                val retainedExtra = CommonUtil.retainReservedKeys(currentExtra)
                // Parsed keys are put after the reserved ones, so a parsed key with the same name
                // as a reserved key overwrites it.
                retainedExtra.putAll(needBundle)
                intent.replaceExtras(retainedExtra)
            }
            ParamsType.Extend -> {
                // Extend keeps every existing extra and only replaces those with the same names as
                // parsed keys.
                intent.putExtras(needBundle)
            }
            else -> {}
        }
    }

    // Surgeon热修复分发标记
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

}
