/*
 * Builds and sends tracking events for dynamic-router decisions. buildSpmParams only assembles a
 * parameter map and returns it. trackSpm builds a larger map from the intent's extras, the app
 * version and the optional exception, then passes it to sendSpmEvent. sendSpmEvent adds a fixed
 * spm value, prefixes the event name and commits the event through UniApi.
 */
package com.taobao.trip.dynamicrouter.spm

import android.content.Intent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.taobao.trip.dynamicrouter.ActionTag
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.utils.CommonUtil
import com.taobao.trip.dynamicrouter.utils.VersionUtil
import mivevan.android.uniapi.UniApi

object SpmUtil {
    /**
     * The error code comes from the exception's type code when an exception is given, and
     * otherwise from code.
     */
    fun buildSpmParams(controlName: String = "",
                       sourceUrl: String = "",
                       originSourceUrl: String = "",
                       exception: DynamicRouterException? = null,
                       ruleId: String = "",
                       subRId: String = "",
                       code: String = "",
                       mapKeyId: String = ""): Map<String, String> {
        // 对于自定义异常进行ErrorCode兼容
        val errorCodeResult = exception?.exception?.code ?: code

        // All seven keys are always present, with empty strings as defaults, so consumers see a
        // fixed set of keys.
        return mapOf(
            "ruleId" to ruleId,
            "subRId" to subRId,
            "sourceUrl" to sourceUrl,
            "originSourceUrl" to originSourceUrl,
            "errorCode" to errorCodeResult,
            "controlName" to controlName,
            "mapKeyId" to mapKeyId
        )
    }

    fun trackSpm(
        spmType: String,
        intentTo: Intent,
        sourceUrl: String = "",
        originSourceUrl: String = "",
        exception: DynamicRouterException? = null,
        ruleId: String = "",
        subRId: String = "",
        code: String = "",
        msg: String = "",
        actionTag: ActionTag,
        mapKeyId: String = "",
    ) {
        var msgResult = msg
        // 对于自定义异常进行ErrorCode兼容
        val errorCodeResult = exception?.exception?.code ?: code

        // The extras are turned into a JSON string because every value in the event map must be a
        // String.
        val sourceParams = JSON.toJSONString(CommonUtil.bundleToJson(intentTo.extras),
            SerializerFeature.DisableCircularReferenceDetect)
        val appVersion = VersionUtil.appVersion
        // An exception's message replaces msg; DynamicRouterException builds that message from its
        // type name, its code and its optional msg.
        msgResult = exception?.message ?: msg
        // This shadows the parameter, so only the tag's string value is sent.
        val actionTag = actionTag.value
        sendSpmEvent(spmType,
            mapOf(
                "ruleId" to ruleId,
                "subRId" to subRId,
                "sourceUrl" to sourceUrl,
                "originSourceUrl" to originSourceUrl,
                "sourceParams" to sourceParams,
                "appVersion" to appVersion,
                "errorCode" to errorCodeResult,
                "errorMsg" to msgResult,
                "actionTag" to actionTag,
                "mapKeyId" to mapKeyId,
            ))
    }

    /**
     * SPM大致实现
     */
    fun sendSpmEvent(ctrName: String, argMap: Map<String, String>) {
        // The caller's map is copied rather than changed, and "spm" is put after putAll, so it
        // overwrites any "spm" the caller passed.
        val spmMapTrack = HashMap<String, String>().apply {
            putAll(argMap)
            put("spm", "181.sinan.0.0")
        }
        "zenvelixDynamicRouter_$ctrName".apply {
            // Every event name gets the prefix, e.g. ctrName "hit" is sent as
            // "zenvelixDynamicRouter_hit".
            UniApi.g().trackCommitEvent(this, null, spmMapTrack)
        }
    }
}
