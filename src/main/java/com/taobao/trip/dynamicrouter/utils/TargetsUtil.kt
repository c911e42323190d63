/*
 * Points an Intent at the route target from a jump config and then reconciles its extras with the
 * target URI. applyTarget checks and parses "target", swaps two listed online hosts for their pre
 * hosts in the test environment, and sets the result as the intent's data.
 * IntentUtil.normalizeWebIntent then decides the direction of the move. When it returns true,
 * non-reserved extras are moved into the URI's query string; otherwise a JSON "params" query
 * parameter is unpacked into extras. Surgeon checks at three points can take over the whole call,
 * the part after the target is set, or only the reconciliation step.
 */
package com.taobao.trip.dynamicrouter.utils

import android.content.Intent
import android.net.Uri

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType

import mivevan.android.common.utils.StringUtils

import java.net.URLDecoder

/**
 * 路由目标解析与应用工具类
 */
object TargetsUtil {
    /**
     * 应用跳转配置到Intent
     */
    fun applyTarget(intent: Intent, intentConfigObj: JSONObject) {
        if (InstrumentAPI.support(`$surgeonFlag`, "1")) {
            `$surgeonFlag`?.`surgeon$dispatch`("1", this, intent, intentConfigObj)
            return
        }
        val target = intentConfigObj.getString("target")
        if (target.isNullOrBlank()) {
            throw DynamicRouterException(RouterExceptionType.ERROR_TARGET_EMPTY)
        }
        var targetUri = Uri.parse(target)
        // 预发环境下把线上域名换成预发域名
        if (intent.getBooleanExtra("_drouter_need_downgrade_precast_host", true) && EnvUtil.isTestEnv()) {
            if (!targetUri.host.isNullOrEmpty() && StringUtils.equalsAny(
                    targetUri.host,
                    "market.m.shop.example",
                    "h5.m.shop.example"
                )
            ) {
                val host =
                    if (targetUri.host!!.contains("market")) "market.pre.shop.example" else "h5.pre.shop.example"
                targetUri = targetUri.buildUpon().authority(host).build()
            }
        }
        // Removed whether or not a swap happened, so the flag never ends up among the extras or in
        // the query string below.
        intent.removeExtra("_drouter_need_downgrade_precast_host")
        intent.data = targetUri
        if (InstrumentAPI.support(`$surgeonFlag`, "2")) {
            `$surgeonFlag`?.`surgeon$dispatch`("2", this, intent)
        } else {
            val needSkipStringify = IntentUtil.normalizeWebIntent(intent)
            if (InstrumentAPI.support(`$surgeonFlag`, "3")) {
                `$surgeonFlag`?.`surgeon$dispatch`("3", this, needSkipStringify, intent)
            } else {
                val currentUri = intent.data
                if (needSkipStringify) {
                    val originalQueryNames = currentUri?.queryParameterNames
                    val originalExtras = intent.extras
                    val extrasWithoutReserved = CommonUtil.removeReservedKeys(originalExtras)
                    val extraKeys = extrasWithoutReserved.keySet()
                    val uriBuilder = currentUri?.buildUpon()
                    if (extraKeys != null) {
                        for (key in extraKeys) {
                            // 如果key已经在目标上，不做处理，目标优先
                            if (originalQueryNames == null || !originalQueryNames.contains(key)) {
                                // Extras with null values are dropped without adding a query
                                // parameter; non-string values are sent as JSON text.
                                if (extrasWithoutReserved.get(key) != null) {
                                    val obj = extrasWithoutReserved.get(key)
                                    if (obj is String)
                                        uriBuilder?.appendQueryParameter(key, obj)
                                    else
                                        uriBuilder?.appendQueryParameter(
                                            key,
                                            JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect)
                                        )
                                }
                            }
                            intent.removeExtra(key)
                        }
                    }
                    intent.data = uriBuilder?.build()
                } else {
                    val pElse = currentUri?.getQueryParameter("params")
                    if (!pElse.isNullOrBlank()) {
                        // getQueryParameter already decodes once, so a doubly encoded value needs
                        // a second pass: params=%257B%2522a%2522%253A1%257D reads back as
                        // %7B%22a%22%3A1%7D and is decoded again to {"a":1}, giving extra a=1.
                        val paramsJSONString = if (pElse.startsWith("%7B") && pElse.endsWith("%7D")) {
                            URLDecoder.decode(pElse, "UTF-8")
                        } else pElse
                        // Malformed JSON is not caught here, so the parse exception reaches the
                        // caller.
                        val jsonObject = JSON.parseObject(paramsJSONString)
                        val bundle = CommonUtil.mapToBundle(jsonObject)
                        intent.putExtras(bundle)
                    }
                }
            }
        }
    }

    // Surgeon热修复分发标记
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null
}
