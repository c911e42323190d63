/*
 * Keeps the routing group data and two switches in memory and in a private SharedPreferences file;
 * one switch turns the feature on and the other decides whether group data is persisted.
 * loadOrangeState reads the switches back from storage and updateOrangeState sets and stores them;
 * both then report the resulting values through SpmUtil. setOrangeEnable also asks
 * DynamicRouterTask for data when it is switched on. getGroupData fills the in-memory cache from
 * storage at most once, while saveGroupData replaces the cache and either writes the data through
 * to storage or clears the stored copy. Each method hands off to the Surgeon flag when the flag
 * supports that method's id.
 */
package com.taobao.trip.dynamicrouter.utils

import android.content.Context
import android.content.SharedPreferences

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.taobao.trip.dynamicrouter.spm.SpmUtil
import com.taobao.trip.dynamicrouter.task.DynamicRouterTask

import mivevan.android.appcompat.utils.MetaData
import mivevan.android.context.StaticContext

object PreferencesUtil {
    private const val KEY_DIR = "dynamic_router"
    /**
     * KEY_ONLINE and KEY_TEST are not storage keys themselves; they are looked up with
     * MetaData.getString to get the key under which group data is stored for the current
     * environment.
     */
    private const val KEY_ONLINE = "drouter_group"
    private const val KEY_TEST = "drouter_group_precast"
    private const val keyOrangeOnE = "dynamic_router_orange_on_data"
    private const val KEY_SAVE_TO_SP = "dynamic_router_orange_need_save_data"

    /**
     * Created on first use by ensurePrefs and reused afterwards.
     */
    private var prefs: SharedPreferences? = null
    private var cachedGroupData: JSONObject = JSONObject()
    /**
     * Stays true until a load attempt or a save, so storage is read at most once per process.
     */
    private var needLoad = true
    private var saveToSp = true
    private var orangeEnable = true

    /**
     * 确保sp实例可用
     */
    private fun ensurePrefs(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "5")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("5", this) as Boolean
        } else {
            // If no context is available yet, prefs stays null and false is returned, so a later
            // call can retry.
            if (prefs == null) {
                val context = StaticContext.context()
                if (context == null) return false
                prefs = context.getSharedPreferences(KEY_DIR, Context.MODE_PRIVATE)
            }
            return true
        }
    }

    /**
     * 获取分组数据
     */
    fun getGroupData(): JSONObject {
        if (InstrumentAPI.support(`$surgeonFlag`, "9")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("9", this) as JSONObject
        } else {
            // While disabled, a fresh empty object is returned and the cache is neither read nor
            // changed.
            if (!orangeEnable) return JSONObject()
            if (saveToSp && needLoad && ensurePrefs()) {
                val sp = prefs
                if (sp != null) {
                    // Cleared before parsing, so an unparsable stored string is not read again and
                    // the cache keeps its previous value, initially empty.
                    needLoad = false
                    val data = sp.getString(if (EnvUtil.isTestEnv()) MetaData.getString(KEY_TEST) else MetaData.getString(KEY_ONLINE), "")
                    try {
                        val obj = JSON.parseObject(data)
                        if (obj != null) cachedGroupData = obj
                    } catch (e: Exception) {}
                }
            }
            return cachedGroupData
        }
    }

    /**
     * 判断橙子开关是否打开
     */
    fun isOrangeEnabled(): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "3")) {
            return `$surgeonFlag`?.`surgeon$dispatch`("3", this) as Boolean
        } else {
            return orangeEnable
        }
    }

    /**
     * 更新橙子开关和缓存标志
     * @param newValues 新的橙子开关和缓存标志
     */
    fun updateOrangeState(newValues: Map<String, String>) {
        if (InstrumentAPI.support(`$surgeonFlag`, "6")) {
            `$surgeonFlag`?.`surgeon$dispatch`("6", this, newValues)
        } else {
            // Any value other than "1", a missing one included, counts as off; passing true also
            // triggers a data request.
            setOrangeEnable("1" == newValues["isEnable"])
            saveToSp = "1" == newValues["isSaveToSp"]
            if (ensurePrefs()) {
                val sp = prefs
                if (sp != null) {
                    val editor = sp.edit()
                    if (editor != null) {
                        // The raw strings are stored, null if absent; the commit chained on the
                        // second put writes both values synchronously.
                        editor.putString(keyOrangeOnE, newValues["isEnable"])
                        editor.putString(KEY_SAVE_TO_SP, newValues["isSaveToSp"]).commit()
                    }
                }
            }
            // 统计应用橙子开关与缓存标志
            SpmUtil.sendSpmEvent("appOrangeState", mapOf("isOrangeOn" to orangeEnable.toString(), "needSaveToSp" to saveToSp.toString()))
        }
    }

    /**
     * 保存分组数据
     */
    fun saveGroupData(data: JSONObject) {
        if (InstrumentAPI.support(`$surgeonFlag`, "8")) {
            `$surgeonFlag`?.`surgeon$dispatch`("8", this, data)
        } else {
            cachedGroupData = data
            // Prevents a later getGroupData from replacing this fresh data with the stored copy.
            needLoad = false
            // The result is ignored: if prefs is still null, the writes below are skipped, but the
            // in-memory cache is already updated.
            ensurePrefs()
            val key = if (EnvUtil.isTestEnv()) MetaData.getString(KEY_TEST) else MetaData.getString(KEY_ONLINE)
            if (saveToSp) {
                val sp = prefs
                if (sp != null) {
                    val editor = sp.edit()
                    if (editor != null) {
                        editor.putString(key, JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)).commit()
                    }
                }
            } else {
                // When persisting is off, the stored copy is overwritten with an empty string, so
                // no older group data remains for a later load.
                val sp = prefs
                if (sp != null) {
                    val editor = sp.edit()
                    if (editor != null) {
                        editor.putString(key, "").commit()
                    }
                }
            }
        }
    }

    /**
     * 设置橙子开关，打开时请求数据
     */
    fun setOrangeEnable(enable: Boolean) {
        if (InstrumentAPI.support(`$surgeonFlag`, "4")) {
            `$surgeonFlag`?.`surgeon$dispatch`("4", this, enable)
        } else {
            // The request is issued before the flag flips, so code run synchronously inside
            // requestData still sees the previous value; every call with true requests again, even
            // when already enabled.
            if (enable) {
                DynamicRouterTask.requestData(null)
            }
            orangeEnable = enable
        }
    }

    /**
     * 加载橙子开关和缓存标志
     */
    fun loadOrangeState() {
        if (InstrumentAPI.support(`$surgeonFlag`, "7")) {
            `$surgeonFlag`?.`surgeon$dispatch`("7", this)
        } else {
            if (ensurePrefs()) {
                try {
                    // Defaults "1" and "0" mean that, with nothing stored, the feature is on and
                    // data is not persisted; read errors are swallowed and leave the fields as
                    // they were.
                    setOrangeEnable("1" == prefs?.getString(keyOrangeOnE, "1"))
                    saveToSp = "1" == prefs?.getString(KEY_SAVE_TO_SP, "0")
                } catch (e: Exception) {}
            }
            // 统计应用橙子开关与缓存标志
            SpmUtil.sendSpmEvent("appOrangeState", mapOf("isOrangeOn" to orangeEnable.toString(), "needSaveToSp" to saveToSp.toString()))
        }
    }

    // Surgeon热修复分发标记
    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

}
