/*
 * Exposes a JS bridge method that answers web-page requests about dynamic routing rules. execute
 * can refresh the rules through DynamicRouterTask first, and then, whether or not the refresh
 * succeeds, hands off to dispatchByNeedType. That method picks one of three replies by need_type:
 * the cached rules for one page_source, the whole cached rule table, or the result of routing
 * page_source through DynamicRouterManager. Each reply is a JSON string with isSuccess, sent
 * through the callback's success or error.
 */
package com.taobao.trip.dynamicrouter.bridge

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.google.auto.service.AutoService
import com.taobao.trip.dynamicrouter.ActionTag
import com.taobao.trip.dynamicrouter.DynamicRouterManager
import com.taobao.trip.dynamicrouter.task.DynamicRouterDataCallBack
import com.taobao.trip.dynamicrouter.task.DynamicRouterTask
import com.taobao.trip.dynamicrouter.utils.CommonUtil
import com.taobao.trip.dynamicrouter.utils.PreferencesUtil
import mivevan.android.jsbridge.JsApiPlugin
import mivevan.android.jsbridge.JsCallBackContext
import mivevan.android.jsbridge.annotations.JsApiMetaData
import mivevan.android.uniapi.UniApi

@JsApiMetaData(method = ["dynamicRouterRules"], securityLevel = 1,)
@AutoService(JsApiPlugin::class)
class DynamicRouterRulesJsBridge : JsApiPlugin() {

    private val logTag = "DynamicRouterRulesJsBridge"

    override fun execute(
        method: String?,
        request: JSONObject?,
        callback: JsCallBackContext?,
    ): Boolean {
        // When callback or request is null, nothing is dispatched and the page gets no reply, yet
        // execute still returns true.
        if (callback != null && request != null) {
            if (request.getBooleanValue("need_pull_router")) {
                // Success and failure of the pull both lead to the same dispatch, so a failed
                // refresh still answers from the rules cached earlier.
                DynamicRouterTask.requestData(object : DynamicRouterDataCallBack {
                    override fun onSuccess(data: JSONObject) {
                        dispatchByNeedType(request, callback)
                    }

                    override fun error(exception: String?) {
                        dispatchByNeedType(request, callback)
                    }
                })
            } else {
                dispatchByNeedType(request, callback)
            }
        }
        return true
    }

    private fun dispatchByNeedType(request: JSONObject, callback: JsCallBackContext) {
        try {
            // A missing need_type reads as null and falls into the else branch, which logs and
            // then behaves like "hint".
            when (request.getString("need_type")) {
                "hint_source" -> {
                    handlePageSourceRules(request, callback)
                }

                "hint" -> {
                    // 路由到当前page_source
                    routeToPage(request, callback)
                }
                "all" -> {
                    handleAllRules(request, callback)
                }
                else -> {
                    UniApi.c().d(logTag, "need_type is invalid")
                    // 路由到当前page_source
                    routeToPage(request, callback)
                }
            }
        } catch (e: Throwable) {
            // Any throwable from the handlers, such as a failure while reading preferences,
            // becomes an error reply with isSuccess false, so the JS side still gets an answer.
            UniApi.c().e(logTag, e)
            callback.error(JSONObject().apply { set("isSuccess", false) }.toJSONString())
        }
    }

    /* 如果request.need_type为“hint_source”，通过request.page_source查询旧的路由表，
    返回"isSuccess"：true，"rules": []*/
    private fun handlePageSourceRules(request: JSONObject, callback: JsCallBackContext) {
        val cacheOldJsonArrayGroup = PreferencesUtil.getGroupData()
        // An absent page_source, or one with no entry in the cached group, gives an empty rules
        // array rather than an error.
        val rules = cacheOldJsonArrayGroup.getJSONArray(request.getString("page_source") ?: "") ?: JSONArray()

        val response = JSONObject().apply {
            set("isSuccess", true)
            set("rules", rules)
        }
        // DisableCircularReferenceDetect writes repeated objects out in full instead of as
        // fastjson "$ref" references, which a JS caller could not resolve.
        val string = JSON.toJSONString(response, SerializerFeature.DisableCircularReferenceDetect)
        callback.success(string)
        UniApi.c().d(logTag, string)
    }

    private fun routeToPage(request: JSONObject, callback: JsCallBackContext) {
        try {
            // A null or empty page_source gets an error reply with isSuccess false, and no routing
            // is attempted.
            if (TextUtils.isEmpty(request.getString("page_source"))) {
                val string = JSONObject().apply { set("isSuccess", false) }.toJSONString()
                callback.error(string)
                UniApi.c().d(logTag, string)
            } else {
                val pageSource = request.getString("page_source")
                // params is optional; when it is present and non-empty, it is copied into the
                // intent extras so that routing rules can read it.
                val params = request.getJSONObject("params") ?: JSONObject()

                Intent().apply {
                    data = Uri.parse(pageSource)
                    if (!params.isEmpty()) {
                        // intent as param
                        CommonUtil.mapToBundle(params).also { putExtras(it) }
                    }
                    // 经动态路由处理后的Intent
                    DynamicRouterManager.route(this, ActionTag.JsBri).let { finalIntent ->
                        val uriStr = finalIntent.dataString ?: ""
                        // The extras are read back from the routed intent, so the reply shows the
                        // URI and params after any rule has rewritten them.
                        val paramsIntent = CommonUtil.bundleToJson(finalIntent.extras)
                        val result = JSON.toJSONString(JSONObject().apply {
                            set("isSuccess", true)
                            set("uri", uriStr)
                            set("params", paramsIntent)
                        }, SerializerFeature.DisableCircularReferenceDetect)
                        callback.success(result)
                        UniApi.c().d(logTag, result)
                    }
                }

            }
        } catch (e: Throwable) {
            // Failures in parsing, bundle conversion or routing are reported the same way as in
            // dispatchByNeedType.
            UniApi.c().e(logTag, e)
            callback.error(JSONObject().apply { set("isSuccess", false) }.toJSONString())
        }
    }

    /* 如果request.need_type为”all“，返回"isSuccess"：true，"rules": {} (把旧的路由表原样返回)*/
    private fun handleAllRules(request: JSONObject, callback: JsCallBackContext) {
        // Unlike hint_source, which picks one page_source key, this returns the whole cached group
        // object under "rules".
        val cacheOldJsonArrayGroup = PreferencesUtil.getGroupData()

        val output = JSONObject().apply {
            set("isSuccess", true)
            set("rules", cacheOldJsonArrayGroup)
        }
        val string = JSON.toJSONString(output, SerializerFeature.DisableCircularReferenceDetect)
        callback.success(string)
        UniApi.c().d(logTag, string)
    }

}
