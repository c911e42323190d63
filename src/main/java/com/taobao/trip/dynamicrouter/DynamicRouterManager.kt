/*
 * Rewrites an outgoing navigation Intent according to rule groups read through PreferencesUtil,
 * both as a router filter and through the static route entry point. routeIntent normalizes a
 * working copy of the intent and looks up a rule list by the URL without its query, then by the
 * path, then by Flutter view names. It tries each rule in order through the version, condition,
 * parameter and target steps. The first rule that passes without throwing has its data and extras
 * copied onto the caller's intent, while a failing rule rolls the copy back so the next rule can
 * be tried. Each outcome is reported through SpmUtil, and for UrlInter calls a JSON summary is
 * attached as the "_siNan" extra.
 */
package com.taobao.trip.dynamicrouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.google.auto.service.AutoService
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType
import com.taobao.trip.dynamicrouter.spm.SpmUtil
import com.taobao.trip.dynamicrouter.utils.CommonUtil
import com.taobao.trip.dynamicrouter.utils.ConditionUtil
import com.taobao.trip.dynamicrouter.utils.IntentUtil
import com.taobao.trip.dynamicrouter.utils.ParamsUtil
import com.taobao.trip.dynamicrouter.utils.PreferencesUtil
import com.taobao.trip.dynamicrouter.utils.TargetsUtil
import com.taobao.trip.dynamicrouter.utils.VersionUtil
import mivevan.android.context.StaticContext
import mivevan.android.router.intentfilter.RouterChain
import mivevan.android.router.intentfilter.RouterConfig
import mivevan.android.router.intentfilter.RouterIntentFilter
import mivevan.android.uniapi.UniApi

@RouterConfig(sort = 1500,virtual = true)
@AutoService(RouterIntentFilter::class)
class DynamicRouterManager : RouterIntentFilter {
    private val logTag = "DynamicRouterManager"

    /**
     * Routing only rewrites the intent in place, so the chain is always continued and its result
     * is returned unchanged. Null context or intent skips routing entirely.
     */
    override fun doFilter(
        context: Context?,
        intent: Intent?,
        chain: RouterChain
    ): Boolean {
        if (context != null && intent != null) {
            routeIntent(context, intent, ActionTag.UrlInter)
        }
        return chain.proceed(context, intent)
    }


    /**
     * Returns early when the rule switch in PreferencesUtil is off. Every return inside the try
     * skips the final putExtras at the bottom, so each early exit that needs the "_siNan" extra
     * attaches it itself.
     */
    private fun routeIntent(context: Context, intent: Intent, actionTag: ActionTag) {
        val spmUtil = SpmUtil
        val preferencesUtil = PreferencesUtil
        if (!preferencesUtil.isOrangeEnabled()) {
            return
        }

        // All rule attempts work on this copy, so a rule that fails halfway never leaves partial
        // changes on the caller's intent.
        val tempIntent = Intent(intent)

        // This is the same object as intent, not a copy; writes to targetIntent are what the
        // caller sees.
        val targetIntent = intent
        val extraBundle = Bundle()
        val originSourceUrl = intent.data?.toString() ?: ""

        // This is declared outside the try so the outer catch can still report it; it stays empty
        // if the failure happens before a rule group is matched.
        var sourceUrl = ""
        try {
            UniApi.getLogger().d(
                logTag, "beforeRouter start: intent data=" + tempIntent.data + " intent bundle=" + JSON.toJSONString(
                    CommonUtil.bundleToJson(tempIntent.extras), SerializerFeature.DisableCircularReferenceDetect
                )
            )
            // 1. 规范化跳转链接以便命中配置文件
            val normalized = IntentUtil.normalizeWebIntent(tempIntent)
            // An intent without data cannot be matched, so it leaves without any tracking or
            // extra.
            var dataUri = tempIntent.data ?: return
            // zenvelix 协议按 page 协议匹配
            if (dataUri.scheme == "zenvelix") {
                // This lets rules keyed on page URLs match zenvelix links too.
                dataUri = dataUri.buildUpon().scheme("page").build()
            }
            val sourceUrlKey = dataUri.path
            val sourceUrl2 = dataUri.toString()
            val rawUrlKey = sourceUrl2.split("?").toTypedArray()[0]

            // 判断是否Flutter容器页面
            val isFlutterPage = IntentUtil.isFlutterUri(dataUri)
            val groupData = preferencesUtil.getGroupData()

            // 2. 先用去掉参数的url匹配，再用path匹配，最后用名字匹配
            if (groupData.containsKey(rawUrlKey)) {
                sourceUrl = rawUrlKey
            } else if (!sourceUrlKey.isNullOrEmpty() && groupData.containsKey(sourceUrlKey)) {
                sourceUrl = sourceUrlKey
            } else {
                var hasMatchRule = false
                // Only Flutter container pages get the third lookup; the first generated name
                // found in groupData is used.
                if (isFlutterPage) {
                    // Flutter容器页面，拼接sourceUrl再用名字匹配
                    val newNameList = IntentUtil.buildFlutterViewPaths(sourceUrlKey)
                    for (newName in newNameList) {

                        if (groupData.containsKey(newName)) {
                            hasMatchRule = true
                            sourceUrl = newName
                            break
                        }
                    }
                }
                // When nothing matched, the event records rawUrlKey, because sourceUrl is still
                // empty at this point.
                if (!hasMatchRule) {
                    spmUtil.sendSpmEvent(
                        "noMatchRule", mapOf<String, String>(
                            Pair("sourceUrl", rawUrlKey),
                            Pair("originSourceUrl", originSourceUrl),
                            Pair("actionTag", actionTag.value),
                            Pair("appVersion", VersionUtil.appVersion)
                        )
                    )
                    UniApi.getLogger().d(logTag, "noMatchRule")
                    if (actionTag == ActionTag.UrlInter) {
                        val noMatchRuleMap = mapOf<String, String>(
                            Pair("controlName", "noMatchRule")
                        )
                        val spmJsonStr = JSON.toJSONString(noMatchRuleMap)
                        extraBundle.putString("_siNan", spmJsonStr)
                        targetIntent.putExtras(extraBundle)
                    }
                    return
                }
            }
            // 3. 匹配动态化规则
            val routerRuleArray = if (groupData.containsKey(sourceUrl)) groupData.getJSONArray(sourceUrl) else null
            if (routerRuleArray != null) {
                // URI parameters are merged into the copy before the snapshot is taken, so rolling
                // back keeps them.
                IntentUtil.applyUriParams(normalized, tempIntent)

                // These values are the rollback point restored whenever a rule throws.
                val origin = tempIntent.extras
                val originData = tempIntent.data
                for (item in routerRuleArray) {
                    // Entries that are not objects are skipped silently and are not reported as
                    // failures.
                    if (item !is JSONObject) {
                        continue
                    }
                    val itemObj = item
                    UniApi.getLogger().d(
                        logTag, "match itemObj : " + JSON.toJSONString(
                            itemObj,
                            SerializerFeature.DisableCircularReferenceDetect
                        )
                    )
                    // Each step signals a failed rule by throwing; only a rule that gets through
                    // all four steps counts as a match.
                    try {

                        // 3.1 版本校验
                        val versionUtil = VersionUtil
                        versionUtil.validateVersion(itemObj)

                        // 3.2 条件判断
                        ConditionUtil.checkCondition(tempIntent, itemObj)

                        // 3.3 匹配引流参数
                        val paramsTypeStr = itemObj.getString("paramsType") ?: ""
                        val paramsType = ParamsType.fromValue(paramsTypeStr)
                        val paramsUtil = ParamsUtil
                        paramsUtil.applyParams(tempIntent, itemObj, paramsType)

                        // 3.4 动态化跳转目标
                        val targetsUtil = TargetsUtil
                        targetsUtil.applyTarget(tempIntent, itemObj)
                    } catch (throwable: Throwable) {
                        // 5. 失败回调
                        tempIntent.setData(originData)
                        tempIntent.replaceExtras(origin)

                        // Errors that are not DynamicRouterException are wrapped as ERROR_UNKNOWN
                        // so tracking always receives a code.
                        val code =
                            if (throwable is DynamicRouterException) throwable else DynamicRouterException(
                                RouterExceptionType.ERROR_UNKNOWN, throwable.message
                            )
                        val ruleId = itemObj.getString("ruleId")
                        val mapKeyId = itemObj.getString("mapKeyId")
                        val subRId = itemObj.getString("subRId")
                        spmUtil.trackSpm(
                            "failure",
                            targetIntent,
                            sourceUrl,
                            originSourceUrl,
                            code,
                            ruleId,
                            subRId,
                            actionTag = actionTag,
                            mapKeyId = mapKeyId
                        )
                        UniApi.getLogger().e(logTag, code)
                        continue
                    }

                    // 至此：没有报错，成功路由并返回
                    // 成功
                    val ruleId = itemObj.getString("ruleId")
                    val mapKeyId = itemObj.getString("mapKeyId")
                    val subRId = itemObj.getString("subRId")
                    spmUtil.trackSpm(
                        "success",
                        targetIntent, sourceUrl, originSourceUrl, null, ruleId, subRId,
                        RouterExceptionType.SUCCESS.code,
                        actionTag = actionTag, mapKeyId = mapKeyId
                    )
                    // Only now do the rewritten data and extras reach the caller's intent, which
                    // replaces its extras rather than merging them.
                    targetIntent.setData(tempIntent.data)
                    targetIntent.replaceExtras(tempIntent.extras)
                    UniApi.getLogger().d(
                        logTag, "success: intent data=" + targetIntent.data + " intent bundle=" + JSON.toJSONString(
                            CommonUtil.bundleToJson(targetIntent.extras),
                            SerializerFeature.DisableCircularReferenceDetect
                        )
                    )

                    if (actionTag == ActionTag.UrlInter) {
                        val ruleId = itemObj.getString("ruleId")
                        val mapKeyId = itemObj.getString("mapKeyId")
                        val startRuleMap = spmUtil.buildSpmParams(
                            controlName = "success",
                            sourceUrl = sourceUrl,
                            originSourceUrl = originSourceUrl,
                            ruleId = ruleId,
                            subRId = itemObj.getString("subRId"),
                            code = RouterExceptionType.SUCCESS.code,
                            mapKeyId = mapKeyId
                        )
                        val spmJsonStr = JSON.toJSONString(startRuleMap)
                        extraBundle.putString("_siNan", spmJsonStr)
                        targetIntent.putExtras(extraBundle)
                    }

                    // The first successful rule ends routing, so later rules in the array are
                    // never evaluated.
                    return
                }
            }
            // 4. 未命中任何动态化规则
            UniApi.getLogger().d(logTag, "noMatchRule")
            spmUtil.sendSpmEvent(
                "noMatchRule", mapOf<String, String>(
                    Pair("sourceUrl", sourceUrl),
                    Pair("originSourceUrl", originSourceUrl),
                    Pair("appVersion", VersionUtil.appVersion)
                )
            )
            val noMatchRuleMap = mapOf<String, String>(
                Pair("controlName", "noMatchRule")
            )
            val spmJsonStr = JSON.toJSONString(noMatchRuleMap)
            // This bundle reaches the intent only through the putExtras at the end of the method.
            extraBundle.putString("_siNan", spmJsonStr)
        } catch (e: Throwable) {
            // 5. 失败回调
            try {
                val code = DynamicRouterException(RouterExceptionType.ERROR_UNKNOWN, e.message)
                spmUtil.trackSpm(
                    "failure",
                    targetIntent,
                    sourceUrl,
                    originSourceUrl,
                    code,
                    actionTag = actionTag
                )
                UniApi.getLogger().e(logTag, e)
                val failureSpmMap = spmUtil.buildSpmParams("failure", sourceUrl, originSourceUrl, code)
                val spmJsonStr = JSON.toJSONString(failureSpmMap)
                extraBundle.putString("_siNan", spmJsonStr)
            } catch (ignored: Throwable) {

            }
        }
        // Non-UrlInter calls get tracking only and never receive the "_siNan" extra.
        if (actionTag == ActionTag.UrlInter) {
            intent.putExtras(extraBundle)
        }
    }

    companion object {
        /**
         * The lazy singleton is created on first use.
         */
        private val instance: DynamicRouterManager by lazy { DynamicRouterManager() }

        /**
         * Returns the same Intent it was given, now modified in place, using the application
         * context from StaticContext.
         */
        fun route(intent: Intent, actionTag: ActionTag): Intent {
            val self = instance
            self.routeIntent(StaticContext.context(), intent, actionTag)
            return intent
        }
    }
}
