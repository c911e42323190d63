/*
 * Turns an A/B-test response into a map from page URL to a JSONArray of matched target rules, and
 * reports match statistics through SpmUtil. parseData walks bucketMap entries from the highest
 * numeric key down. For each bucket it unescapes and parses extInfo.targets and keeps only targets
 * that pass VersionUtil.matchesVersion. Each kept target is tagged with ruleId and mapKeyId, then
 * filed under every URL in its pages array, or else under its single page. subRId values gathered
 * per experiment go out as one ruleMatchApp event; a response without matched=true sends
 * ruleNoMatchApp and yields an empty object.
 */
package com.taobao.trip.dynamicrouter.task

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.taobao.trip.dynamicrouter.spm.SpmUtil
import com.taobao.trip.dynamicrouter.utils.VersionUtil
import mivevan.android.uniapi.UniApi
import java.util.ArrayList
import java.util.TreeMap

object DataUtils {

    private var TAG: String = "DataUtils"

    /**
     * 解码HTML实体
     */
    private fun unescapeHtml(html: String): String {
        // Only these four entities are decoded; for example &quot;a&quot; becomes "a" with real
        // quotes, which lets JSON.parseArray read an escaped targets string.
        return html
            .replace("&amp;", "&")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
    }

    /**
     * 数据解析
     */
    fun parseData(data: JSONObject?): JSONObject {
        val intent = JSONObject()
        // A null data object, or matched missing or false, goes straight to the else branch, so
        // the returned object stays empty.
        if (data?.getBoolean("matched") == true) {
            /**
             * ruleId维度统计，用于判断是否命中该rule，没有则说明没命中
             */
            val statsData = JSONObject()
            val bucketMap = data.getJSONObject("bucketMap")
            var values: MutableList<Any?> = mutableListOf<Any?>()
            var keys: MutableList<String> = mutableListOf<String>()
            if (bucketMap != null) {
                // Keys are compared as Long, so "2" sorts before "10", unlike string order. A
                // non-numeric key throws NumberFormatException outside the try below, which ends
                // parseData. Keys equal as numbers, such as "01" and "1", collapse into one entry.
                val sortedBucketMap = TreeMap<String, Any>(Comparator { a, b -> a.toLong().compareTo(b.toLong()) })
                sortedBucketMap.putAll(bucketMap)
                // values and keys are both taken from the same sorted map, so index i pairs each
                // value with its own key in the loop below.
                values = ArrayList(sortedBucketMap.values)
                keys = ArrayList(sortedBucketMap.keys)
            }
            // Buckets are visited from the highest key down; with keys 1, 5 and 12, targets from
            // bucket 12 are appended to a page's array first.
            for (i in (values.size - 1) downTo 0) {
                val value = values[i]
                val key = keys[i]
                // Entries that are not JSONObject are skipped without any event.
                if (value is JSONObject) {
                    val expId = value.getString("experimentId") //实验组Id
                    var isParseFailed = false
                    // An exception stops only the rest of this bucket's targets. Entries already
                    // added to intent and statsData stay, a responseParseFailure event is sent,
                    // and the loop moves on to the next bucket.
                    try {
                        val bucketName = value.getString("bucketName") //分流桶
                        UniApi.getLogger().d(TAG, "bucketName=${bucketName}")
                        val extInfo = value.getJSONObject("extInfo")
                        // targets may be an HTML-escaped JSON string or an already parsed value. A
                        // non-string value is turned back into JSON text by toString before it is
                        // parsed.
                        var targets = extInfo?.get("targets")
                        targets = if (targets is String) unescapeHtml(targets) else targets
                        val targetArray = JSON.parseArray(targets.toString())
                        targetArray?.run {
                            forEach { it ->
                                if (it is JSONObject) {
                                    // A missing version is passed to matchesVersion as an empty
                                    // string.
                                    val version = it.getString("version") ?: ""
                                    if (VersionUtil.matchesVersion(version)) {
                                        var pages: JSONArray? = null
                                        // If pages fails to parse, the error is only logged and
                                        // pages stays null, so the single page field is used
                                        // instead.
                                        if (it.containsKey("pages") && it["pages"] != null) {
                                            try {
                                                pages = JSON.parseArray(it["pages"].toString())
                                            } catch (e: Exception) {
                                                UniApi.getLogger().e(TAG, "==pages parse error==", e)
                                            }
                                        }
                                        val page = it.getString("page")
                                        // The subRId is recorded for every version-matched target,
                                        // even one that ends up with neither pages nor page; a
                                        // missing subRId is stored as "".
                                        if (statsData.containsKey(expId)) {
                                            statsData.getJSONArray(expId).add(it.getString("subRId") ?: "")
                                        } else {
                                            val arr = JSONArray()
                                            arr.add(it.getString("subRId") ?: "")
                                            statsData[expId] = arr
                                        }
                                        // The target is tagged in place before any cloning, so
                                        // every copy filed below carries ruleId and mapKeyId.
                                        it["ruleId"] = expId
                                        it["mapKeyId"] = key

                                        when {
                                            // A non-empty pages array takes precedence and page is
                                            // ignored. Each URL receives its own it.clone() rather
                                            // than the shared object, and non-string URLs are
                                            // skipped.
                                            pages != null && !pages.isEmpty() -> {
                                                pages.forEach { pageUrl ->
                                                    if (pageUrl is String) {
                                                        if (intent.containsKey(pageUrl)) {
                                                            intent.getJSONArray(pageUrl)
                                                                .add(it.clone())
                                                        } else {
                                                            val arr = JSONArray()
                                                            arr.add(it.clone())
                                                            intent[pageUrl] = arr
                                                        }
                                                    }
                                                }
                                            }

                                            // In the single-page case the target object itself is
                                            // added, not a clone.
                                            !page.isNullOrEmpty() -> {
                                                if (intent.containsKey(page)) {
                                                    intent.getJSONArray(page).add(it)
                                                } else {
                                                    val arr = JSONArray()
                                                    arr.add(it)
                                                    intent[page] = arr
                                                }
                                            }

                                            else -> {
                                                UniApi.getLogger().e(TAG, "==pages or page is null==")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        isParseFailed = true
                    }
                    if (isParseFailed) {
                        SpmUtil.sendSpmEvent(
                            "responseParseFailure",
                            mapOf("ruleId" to expId, "mapKeyId" to key)
                        )
                    }
                }

            }
            // Sent once for every matched response, even when no target passed the version check
            // and statsData is {}. Otherwise it carries, for example, {"exp1":["a","b"]}.
            SpmUtil.sendSpmEvent(
                "ruleMatchApp",
                mapOf("ruleId" to JSON.toJSONString(statsData))
            )
        } else {
            // 完全未命中,统计埋点
            SpmUtil.sendSpmEvent(
                "ruleNoMatchApp",
                mapOf("appVersion" to VersionUtil.appVersion)
            )
        }
        // Empty when the response did not match or no target was filed under a page.
        return intent
    }

}
