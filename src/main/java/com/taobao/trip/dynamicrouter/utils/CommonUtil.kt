/*
 * Converts routing data between Android Bundles, fastjson objects and typed objects, and filters
 * Bundles against a fixed list of reserved navigation keys. getValueByPath reads a nested value
 * out of request extras by reflection, and ConditionUtil uses it for route conditions. mapToBundle
 * turns parsed JSON parameters into typed Bundle entries, and IntentUtil uses it for URI params.
 * The reserved-key pair splits one Bundle two ways: retainReservedKeys keeps only those keys and
 * removeReservedKeys drops them, and both edit the passed Bundle in place.
 */
package com.taobao.trip.dynamicrouter.utils

import android.os.Bundle
import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.taobao.trip.dynamicrouter.exception.DynamicRouterException
import com.taobao.trip.dynamicrouter.exception.RouterExceptionType
import java.io.Serializable

object CommonUtil {
    /**
     * The two filter methods match keys against this array exactly and case-sensitively, using a
     * linear scan.
     */
    private val RESERVED_KEYS = arrayOf(
        "ut-map",
        "ActivityName",
        "startActivityForResult",
        "NAV_START_ACTIVITY_TIME",
        "NAV_TO_URL_START_TIME",
        "referrer",
        "_fli_new_router",
        "_fli_nav_time",
        "_fli_close_anim",
        "callback_command",
        "anime_type",
        "navi_type",
        "page_name"
    )

    // The first key is looked up in the bundle, every further key as a declared field of the previous value.
    fun getValueByPath(pathArray: JSONArray, requestData: Bundle): Any? {
        // A one-element path returns the bundle value itself, and an empty path returns null.
        // Example: path ["order","price"] takes extras["order"], then that object's field named
        // price.
        val pathArrSize = pathArray.size
        if (pathArrSize>0) {
            var current: Any? = requestData[pathArray.getString(0)]
            for (index in 1 until pathArrSize) {
                try {
                    val key = pathArray.getString(index)
                    var isFound = false
                    if (current != null) {
                        // Only fields declared on the runtime class itself are searched, not
                        // inherited ones. Private fields are opened with isAccessible.
                        val fields = current.javaClass.declaredFields
                        if (fields != null) {
                            for (field in fields) {
                                if (field.name == key) {
                                    field.isAccessible = true
                                    current = field.get(current)
                                    isFound = true
                                    break
                                }
                            }
                        }
                    }
                    // A missing key, or a null value before the last step, ends the walk with
                    // null.
                    if (!isFound) {
                        return null
                    }
                    if (index == pathArrSize - 1) {
                        return current
                    }
                } catch (e: Exception) {
                    // A reflection failure clears current, so the next step finds nothing and
                    // returns null. A failure on the last step ends the loop, which then returns
                    // null.
                    current = null
                    continue
                }
            }
            return current
        }
        return null
    }

    fun retainReservedKeys(bundle: Bundle?): Bundle {
        bundle?.keySet()?.let {
            // Keys are copied into a HashSet first because removing from the live keySet while
            // iterating it could throw ConcurrentModificationException.
            for (key in HashSet(it)) {
                if (RESERVED_KEYS.contains(key).not()) {
                    bundle.remove(key)
                }
            }
            // The same Bundle instance comes back, now holding only reserved keys. A null input
            // yields the shared Bundle.EMPTY rather than a new Bundle.
            return bundle
        }
        return Bundle.EMPTY

    }

    /**
     * Mirror of retainReservedKeys: it removes reserved keys in place and returns the same Bundle,
     * or Bundle.EMPTY for null.
     */
    fun removeReservedKeys(bundle: Bundle?): Bundle {
        bundle?.keySet()?.let {
            for (key in HashSet(it)) {
                if (RESERVED_KEYS.contains(key)) {
                    bundle.remove(key)
                }
            }
            return bundle
        }
        return Bundle.EMPTY
    }

    /**
     * Copies each top-level entry as stored, without converting nested Bundles. A null Bundle
     * gives an empty JSONObject.
     */
    fun bundleToJson(extras: Bundle?): JSONObject {
        val data = JSONObject()
        extras?.keySet()?.forEach {
            data[it] = extras.get(it)
        }
        return data
    }

    /**
     * Converts by writing obj to JSON text and parsing it back as the named class, so field
     * matching follows fastjson's rules. Circular-reference detection is off, so repeated objects
     * are written in full instead of as $ref markers. Any failure, such as an unknown class name
     * or a parse error, becomes a DynamicRouterException of type ERROR_COVER_JSON_TO_OBJECT
     * carrying the original message.
     */
    fun jsonToObject(obj: JSONObject, className: String): Any {
        try {
            val classOpen: Class<*> = Class.forName(className)
            return JSON.parseObject(
                JSON.toJSONString(
                    obj,
                    SerializerFeature.DisableCircularReferenceDetect
                ), classOpen
            )
        } catch (e: Exception) {
            throw DynamicRouterException(
                RouterExceptionType.ERROR_COVER_JSON_TO_OBJECT,
                e.message
            )
        }
    }

    /**
     * Each entry is stored under its own key by the first branch whose runtime type test matches,
     * so branch order decides the put used.
     */
    fun mapToBundle(map: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in map) {
            // A null value is kept as a present key holding a null String.
            if (value == null) {
                bundle.putString(key, null)
            } else {
                when (value) {
                    is String -> {
                        bundle.putString(key, value)
                    }

                    is Int -> {
                        bundle.putInt(key, value)
                    }

                    is Boolean -> {
                        bundle.putBoolean(key, value)
                    }

                    is Long -> {
                        bundle.putLong(key, value)
                    }

                    is Double -> {
                        bundle.putDouble(key, value)
                    }

                    is Short -> {
                        bundle.putShort(key, value)
                    }

                    is Float -> {
                        bundle.putFloat(key, value)
                    }

                    is Serializable -> {
                        bundle.putSerializable(key, value)
                    }

                    is Parcelable -> {
                        bundle.putParcelable(key, value)
                    }

                    is Map<*, *> -> {
                        bundle.putString(
                            key, JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect))
                    }
                    is Array<*> -> {
                        if(value.isNotEmpty() && value[0] is String)
                        bundle.putStringArray(key, value as Array<String>)
                        else
                        bundle.putString(
                            key, JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect)
                        )
                    }
                    is IntArray -> {
                        bundle.putIntArray(key, value)
                    }

                    else -> {
                        // A value that matches no branch is stored as JSON text.
                        bundle.putString(
                            key, JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect)
                        )
                    }
                }
            }
        }
        return bundle
    }
}
