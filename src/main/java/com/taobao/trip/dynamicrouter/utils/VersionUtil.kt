/*
 * Reads the installed app's versionName once, lazily, and checks rule strings against it.
 * matchesVersion cleans up a rule, splits it on "|" (any piece may match) or else on "&" (every
 * piece must match), and calls itself on each piece. A single rule is first compared for exact
 * equality, then handed to matchRule, which strips the operator and orders versions through
 * compareVersion. validateVersion applies this to a JSON item's "version" field and throws when it
 * does not match.
 */
package com.taobao.trip.dynamicrouter.utils

import com.alibaba.fastjson.JSONObject
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType
import mivevan.android.context.StaticContext
import mivevan.android.uniapi.UniApi

object VersionUtil {

    /**
     * Kotlin's default lazy is synchronized, so the initializer runs once; an empty result is
     * cached as well and is never retried.
     */
    private val appVersionDelegate = lazy {
        appVersionInitializer()
    }
    private const val TAG = "VersionUtil"


    val appVersion: String
        get() = appVersionDelegate.value

    /**
     * The installed app's versionName; "" when it cannot be read.
     */
    private fun appVersionInitializer(): String = try {
        val context = StaticContext.context()
        // A null context or a null result anywhere in this chain yields "".
        context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
    } catch (e: Exception) {
        UniApi.getLogger().e(TAG, e)
        ""
    }

    /**
     * 根据版本信息判断此版本是否需要处理
     * @param version 版本规则
     *
     *
     * ！=1.0.0 表示不等于1.0.0
     * <=1.0.0 表示小于等于1.0.0
     * <1.0.0 表示小于1.0.0
     * >=1.0.0 表示大于等于1.0.0
     * =1.0.0 表示等于1.0.0
     * >1.0.0 表示大于1.0.0
     * * 表示任意版本
     * a|b 表示满足任一规则即可
     * a&b 表示需满足全部规则
     */
    fun matchesVersion(version: String): Boolean = try {
        var version = version

        // A blank rule matches before the app version is read, so items with no rule always pass.
        if (version.isBlank()) {
            true
        } else {
            val curVersion: String = appVersion
            // When the app version could not be read, every non-blank rule fails.
            if (curVersion.isEmpty()) {
                false
            } else {

                version = version.replace(" ", "")
                // Full-width "！" becomes ASCII "!" so that matchRule can find "!=".
                version = version.replace("！", "!")


                if (version == "*") {
                    true
                }
                else if (version.contains("|")) {
                    var result = false
                    val array = version.split("|")
                    for (rule in array) {
                        if(rule.isNotEmpty()){
                            if (matchesVersion(rule)) {
                                result = true
                            }
                        }
                    }

                    result
                }
                else if (version.contains("&")) {
                    var result = true
                    val array = version.split("&")
                    for (rule in array) {
                        // An empty piece, as from a trailing "&", makes the whole rule fail.
                        if (rule.isEmpty() || !matchesVersion(rule)) {
                            result = false
                        }
                    }
                    result
                }
                else {
                    // A bare version such as "1.2.0" matches only by exact equality, because
                    // matchRule returns false when there is no operator.
                    if (curVersion == version) {
                        true
                    }
                    else if (matchRule(curVersion, version)) {
                        true
                    } else {
                        false
                    }
                }
            }
        }
    } catch (e: Exception) {
        // This also catches NumberFormatException from compareVersion on non-numeric segments, so
        // the rule counts as unmatched.
        e.printStackTrace()
        false
    }

    private fun matchRule(curVersion: String, version: String): Boolean {
        if (version.isEmpty()) {
            return false
        }
        // ">=", "<=" and "!=" must be tested before ">", "<" and "=", because those shorter
        // operators are contained in the longer ones.
        if (version.contains(">=")) {
            var version = version
            version = version.replace(">=", "")
            return if (curVersion == version) {
                true
            } else {
                // For example, current "2.1" against ">=2.0" compares "1" with "0", giving 1, so
                // the rule matches.
                compareVersion(curVersion, version) == 1
            }
        } else if (version.contains("<=")) {
            var version = version
            version = version.replace("<=", "")
            return if (curVersion == version) {
                true
            } else {
                compareVersion(curVersion, version) == -1
            }
        } else if (version.contains("!=")) {
            var version = version
            version = version.replace("!=", "")
            return curVersion != version
        } else if (version.contains("=")) {
            var version = version
            version = version.replace("=", "")
            return curVersion == version
        } else if (version.contains(">")) {
            var version = version
            version = version.replace(">", "")
            return compareVersion(curVersion, version) == 1
        } else if (version.contains("<")) {
            var version = version
            version = version.replace("<", "")
            return compareVersion(curVersion, version) == -1
        }

        return false
    }

    /**
     * 比较版本号的大小
     *
     * @param version1 版本
     * @param version2 版本
     * @return 前者大则返回1，后者大返回-1，相等则返回0
     */
    private fun compareVersion(version1: String, version2: String): Int {
        if (version1 == version2) {
            return 0
        }
        val versionArr1 = version1.split(".")
        val versionArr2 = version2.split(".")
        val minLength = Math.min(versionArr1.size, versionArr2.size)
        for (i in 0 until minLength) {
            if (versionArr1[i] != versionArr2[i]) {
                // Only segments whose strings differ are parsed to Int, and a non-numeric segment
                // throws here.
                return if (versionArr1[i].toInt() > versionArr2[i].toInt()) 1 else -1
            }
        }
        // When one version is a prefix of the other, the longer one is greater: "1.2.1" against
        // "1.2" gives 1.
        return if (versionArr1.size == versionArr2.size) {
            0
        } else if (versionArr1.size > versionArr2.size) {
            1
        } else {
            -1
        }
    }


    @Throws(Exception::class)
    fun validateVersion(itemObj: JSONObject) {
        // A missing "version" key becomes "", which matchesVersion accepts.
        val dataVersion: String = itemObj.getString("version") ?: ""
        if (!matchesVersion(dataVersion)) {
            UniApi.getLogger().d(TAG, "match version failed")
            throw DynamicRouterException(
                RouterExceptionType.ERROR_VERSION_CHANGE,
                "data version = $dataVersion"
            )
        }
    }
}
