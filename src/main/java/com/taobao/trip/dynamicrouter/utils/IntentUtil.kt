/*
 * Normalizes navigation intents by recognizing web and Flutter targets from the URI and copying
 * URI query parameters into intent extras.
 */
package com.taobao.trip.dynamicrouter.utils

import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSON
import mivevan.android.common.utils.StringUtils
import mivevan.android.uniapi.UniApi
import java.net.URLDecoder

object IntentUtil {
    private val TAG = "IntentUtil"

    /**
     * Builds the path's prefixes longest first and drops blank segments, so "/a//b/c" gives
     * flutter_view/a/b/c, flutter_view/a/b, flutter_view/a. A null or empty path gives an empty
     * list.
     */
    fun buildFlutterViewPaths(path: String?): List<String> {
        val flutterViewPaths = mutableListOf<String>()
        if (!path.isNullOrEmpty()) {
            val pathSegments = path.split("/").filter { it.isNotBlank() }
            for (i in pathSegments.indices) {
                val flutterView = "flutter_view/${pathSegments.subList(0, i + 1).joinToString("/")}"
                flutterViewPaths.add(0, flutterView)
            }
        }
        return flutterViewPaths
    }

    fun isFlutterUri(uri: Uri): Boolean {
        val host = uri.host
        return !host.isNullOrEmpty() && host.startsWith("flutter_")
    }

    /**
     * Returns true for http or https URIs and for the webview, act_webview and weex_view hosts.
     * For those hosts, a url extra is removed and, when non-empty, replaces the intent data. Any
     * other URI, or no data at all, returns false.
     */
    fun normalizeWebIntent(intent: Intent): Boolean {
        val data = intent.data
        UniApi.getLogger().d(TAG, "intent.getData(): ${data}  extras：${intent.extras}")
        if (data != null) {
            val scheme = data.scheme
            val host = data.host
            if (StringUtils.equalsAny(scheme, "http", "https")) {
                return true
            } else if (StringUtils.equalsAny(host, "webview", "act_webview", "weex_view")) {
                if (intent.extras != null && intent.extras!!.containsKey("url")) {
                    val url = intent.extras?.getString("url")
                    intent.removeExtra("url")
                    if (url.isNullOrEmpty()) return true
                    else intent.data = Uri.parse(url)
                }
                return true
            }
        }
        return false
    }

    /**
     * In lowerVersion mode each query parameter becomes a String extra. Otherwise only the params
     * parameter is read, as a JSON object, and merged through CommonUtil.mapToBundle.
     * getQueryParameter decodes once, so a value still starting with %7B and ending with %7D is
     * decoded a second time.
     */
    fun applyUriParams(lowerVersion: Boolean, intent: Intent) {
        val data = intent.data
        if (lowerVersion) {
            data?.queryParameterNames?.forEach { key ->
                intent.putExtra(key, data.getQueryParameter(key))
            }
        } else {
            data?.getQueryParameter("params")?.takeIf { it.isNotBlank() }?.let {
                val dStr = if (it.startsWith("%7B") && it.endsWith("%7D")){
                    URLDecoder.decode(it,"UTF-8")
                }else it
                val params = JSON.parseObject(dStr)
                intent.putExtras(CommonUtil.mapToBundle(params))
            }
        }
    }
}
