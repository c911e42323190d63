/*
 * A startup task that registers a config-center listener and a foreground broadcast receiver;
 * execute sends no request itself. Each foreground broadcast calls requestData, but only while
 * PreferencesUtil.isOrangeEnabled is true. requestData sends the A/B check through FusionBus and
 * runs the response through DataUtils.parseData. It then stores the page map with
 * PreferencesUtil.saveGroupData and reports to the optional callback and SpmUtil. A network
 * failure leaves stored data untouched, while a failure handling the response stores an empty
 * object instead.
 */
package com.taobao.trip.dynamicrouter.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.google.auto.service.AutoService
import com.taobao.trip.dynamicrouter.spm.SpmUtil
import com.taobao.trip.dynamicrouter.utils.EnvUtil
import com.taobao.trip.dynamicrouter.utils.PreferencesUtil
import mivevan.android.appcompat.UIHelper
import mivevan.android.appcompat.utils.MetaData
import mivevan.android.configcenter.ConfigsUpdateCallback
import mivevan.android.context.StaticContext
import mivevan.android.fusion.FusionBus
import mivevan.android.fusion.FusionCallBack
import mivevan.android.fusion.FusionMessage
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage
import mivevan.android.launchman.TaskInfo
import mivevan.android.launchman.inittask.InitTask
import mivevan.android.uniapi.UniApi

@TaskInfo(name = "DynamicRouterTask", require = ["InitSecurityTask", "InitMTopTask"])
@Keep
@AutoService(InitTask::class)
class DynamicRouterTask : InitTask {

    companion object {
        private const val TAG: String = "DynamicRouterTask"
        /**
         * The same namespace is read once and then listened to in registerOrange.
         */
        const val nameSpace: String = "zenvelix_dynamic_router_kit_config"
        @JvmStatic
        fun requestData(back: DynamicRouterDataCallBack?) {
            UniApi.getLogger().d(TAG, "requestData start")
            val request = DynamicRouterNet.Request()
            // The test environment reads a separate group key; a missing value leaves group null.
            if (EnvUtil.isTestEnv()) {
                request.group = MetaData.getString("drouter_group_precast")
            } else {
                request.group = MetaData.getString("drouter_group")
            }
            val msg: FusionMessage = MTopNetTaskMessage(request, DynamicRouterNet.Response::class.java)
            msg.setFusionCallBack(object : FusionCallBack() {

                // Nothing is saved here, so group data from an earlier success stays in
                // preferences. The callback gets message.toString(), which is "null" for a null
                // message.
                override fun onFailed(message: FusionMessage?) {
                    super.onFailed(message)
                    back?.error(message.toString())
                    SpmUtil.sendSpmEvent(
                        "requestFailure", mapOf("errorMsg" to message?.errorMsg.toString())
                    )
                    UniApi.getLogger().e(TAG, message?.errorMsg)
                }

                override fun onFinish(message: FusionMessage) {
                    super.onFinish(message)
                    try {
                        // A response of another type throws ClassCastException into the catch
                        // below. A null data object gives an empty map, which is still saved.
                        val response = message.responseData as DynamicRouterNet.Response
                        val data = response.getData()
                        val intent = DataUtils.parseData(data)
                        // Data is stored before the callback and before the requestSuccess event
                        // are issued.
                        PreferencesUtil.saveGroupData(intent)
                        back?.onSuccess(intent)
                        SpmUtil.sendSpmEvent("requestSuccess", emptyMap<String, String>())
                        UniApi.getLogger().d(
                            TAG,
                            "requestData is: ${JSON.toJSONString(intent, SerializerFeature.DisableCircularReferenceDetect)}"
                        )
                    } catch (e: Throwable) {
                        // The catch also takes NumberFormatException from sorting non-numeric
                        // bucket keys in parseData.
                        PreferencesUtil.saveGroupData(JSONObject())
                        back?.error(e.message)
                        SpmUtil.sendSpmEvent(
                            "responseParseFailure",
                            mapOf("errorMsg" to e.message.toString())
                        )
                        UniApi.getLogger().e(TAG, e)
                    }
                }
            })
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(msg)
        }
    }

    /**
     * Every foreground broadcast may start a request, and each one passes a null callback, so
     * results reach only preferences and SPM events.
     */
    private fun registerForegroundReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.taobao.trip.foreground")
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        UIHelper.getBroadcastManager().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                UniApi.getLogger().d(TAG, "onReceive Broadcast ${intent?.action}")
                if (PreferencesUtil.isOrangeEnabled()) {
                    requestData(null)
                }
            }
        }, intentFilter)
    }

    /**
     * Stored state is loaded before the listener is registered. The listener ignores a null config
     * map, keeping the previous state.
     */
    private fun registerOrange() {
        PreferencesUtil.loadOrangeState()
        UniApi.getConfigCenter().getConfigs(nameSpace)
        UniApi.getConfigCenter().registerListener(
            nameSpace,
            ConfigsUpdateCallback { _, _ ->
                val mapConfig: Map<String, String>? = UniApi.getConfigCenter().getConfigs(nameSpace)
                if (mapConfig != null) {
                    UniApi.getLogger().d(
                        "registerOrange",
                        "$nameSpace Orange数据 map= $mapConfig"
                    )
                    PreferencesUtil.updateOrangeState(mapConfig)
                }
            }, true
        )
    }

    /**
     * Registration errors are logged and not rethrown; if registerOrange throws, the foreground
     * receiver is never registered.
     */
    override fun execute(context: Context?) {
        try {
            registerOrange()
            registerForegroundReceiver()
        } catch (e: Throwable) {
            UniApi.getLogger().e(TAG, e)
        }
    }
}
