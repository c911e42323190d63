/*
 * Converts a raw rule parameter value into the declared type named by the rule. fromValue maps a
 * case-insensitive type name to an entry and falls back to String. parse does the conversion,
 * turning any conversion error into null. When the value is marked as required, that null is
 * raised as a DynamicRouterException.
 */
package com.taobao.trip.dynamicrouter

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType
import com.taobao.trip.dynamicrouter.utils.CommonUtil

enum class ParamsDataType(val value: String) {
    Int("int"),
    Bool("bool"),
    Float("float"),
    Long("long"),
    Double("double"),
    String("string"),
    Object("object"),
    Model("model")
    ;

    companion object {
        /**
         * The lookup ignores case, so "INT" gives Int, while null or an unknown name gives String.
         */
        fun fromValue(value: String?): ParamsDataType {
            for (type in values()) {
                if (value.equals(type.value, ignoreCase = true)) {
                    return type
                }
            }
            return String
        }
    }

    @Throws(DynamicRouterException::class)
    fun parse(str: Any, must: Boolean = false, classPath: String? = ""): Any? {
        var result: Any? = null
        try {
            when (this) {
                Int -> {
                    result = JSON.parseObject(str.toString(), java.lang.Integer.TYPE)
                }
                Bool -> {
                    result = JSON.parseObject(str.toString(), java.lang.Boolean.TYPE)
                }
                Float -> {
                    result = JSON.parseObject(str.toString(), java.lang.Float.TYPE)
                }
                Long -> {
                    result = JSON.parseObject(str.toString(), java.lang.Long.TYPE)
                }
                Double -> {
                    result = JSON.parseObject(str.toString(), java.lang.Double.TYPE)
                }
                String -> {
                    // String values pass through unchanged; anything else is serialized, so a map
                    // becomes its JSON text.
                    result = if (str is java.lang.String) str else JSON.toJSONString(str, SerializerFeature.DisableCircularReferenceDetect)
                }
                Model -> {
                    // A Model needs both a JSONObject and a non-empty classPath; otherwise it
                    // yields null, which fails when must is set.
                    result = if (str is JSONObject && !classPath.isNullOrEmpty())
                        CommonUtil.jsonToObject(str, classPath)
                    else null
                }
                else -> {
                    // Object hands the value back as it was given, without any conversion.
                    result = str
                }
            }
        } catch (e: Exception) {
            result = null
        }
        if (must && result == null) {
            throw DynamicRouterException(RouterExceptionType.ERROR_PARAMS_REQUIRED_TYPE, "must do not pass, type is " + this.value)
        }
        return result
    }

}
