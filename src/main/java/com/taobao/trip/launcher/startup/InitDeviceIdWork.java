/*
 * Makes sure a device id is stored in the default FSharedPreferences at launch. execute first asks
 * the MTOP DeviceIDManager for an id cached locally for the app key, and saves it if one is found.
 * Otherwise it builds a GetDeviceIDRequest from device identifiers and build info and sends it
 * over the FusionBus. DeviceIdRequestMessage reduces the response to its data object, and
 * DeviceIdFusionCallBack reads the device id from that data on the global executor and stores it
 * through the same saveDeviceId method.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.statistic.core.Device;
import com.taobao.statistic.core.DeviceInfo;
import com.taobao.trip.common.api.device.DeviceIDNet;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.xstate.util.PhoneInfo;

public class InitDeviceIdWork extends AppLaunchedCallback {
    public InitDeviceIdWork() {
    }

    @Override
    public void execute(Context context) {
        // 优先从MTOP SDK缓存里面获取deviceId
        UniApi.getEnv();
        String deviceId = DeviceIDManager.getInstance().getLocalDeviceID(context, UniApi.getEnv().getAppKey());
        // A cached id ends the work here, so no network request is made.
        if (!TextUtils.isEmpty(deviceId)) {
            saveDeviceId(context, deviceId);
            return;
        }
        DeviceIDNet.GetDeviceIDRequest requestBean = new DeviceIDNet.GetDeviceIDRequest();
        Device device = DeviceInfo.getDevice(context);
        // Joins udid, IMEI and IMSI; Java concatenation turns a null part into the text "null", so
        // the emptiness check below is true only when all three are empty strings.
        String deviceGId = device.getUdid() + device.getImei() + device.getImsi();
        // With no identifier at all, nothing is sent and nothing is saved on this launch.
        if (!TextUtils.isEmpty(deviceGId)) {
            requestBean.setDevice_global_id(deviceGId);
            requestBean.setNew_device(true);
            requestBean.setC0(Build.BRAND);
            requestBean.setC1(Build.MODEL);
            requestBean.setC2(null);
            requestBean.setC3(null);
            requestBean.setC4(null);
            requestBean.setC5(PhoneInfo.getSerialNum());
            requestBean.setC6(mivevan.android.appcompat.PhoneInfo.getDeviceIdentifier(context));
            UniApi.getLogger().d("InitApp", "deviceId requestBean:" + JSON.toJSONString(requestBean));
            // The response class passed here is the type that convertToNeedObject checks for
            // before returning its data.
            FusionMessage message = new DeviceIdRequestMessage(requestBean, DeviceIDNet.GetDeviceIDResponse.class);
            message.setFusionCallBack(new DeviceIdFusionCallBack(context));
            FusionBus.getInstance(context).sendMessage(message);
        }
    }

    /**
     * Stores the id as a one-entry JSON map under deviceId_jsoniInfo, with deviceId_created set to
     * "1"; a null or empty id writes nothing. Example: id abc is stored as {"deviceId":"abc"}.
     */
    final void saveDeviceId(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        SharedPreferences.Editor sp = FSharedPreferences.getDefault().edit();
        try {
            sp.putString("deviceId_jsoniInfo", JSON.toJSONString(map));
            sp.putString("deviceId_created", "1");
            // apply queues the write without waiting for it; an exception thrown while putting or
            // applying is logged as a warning and not rethrown.
            sp.apply();
        } catch (Exception e) {
            Log.w("",e);
        }
    }

    /**
     * Keeps the context so the id can be saved once the response arrives; on failure only the base
     * handling runs, so no id is stored.
     */
    class DeviceIdFusionCallBack extends FusionCallBack {

        private Context context;

        public DeviceIdFusionCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onFailed(FusionMessage message) {
            super.onFailed(message);
        }

        @Override
        public void onFinish(FusionMessage message) {
            super.onFinish(message);
            // Reading the id and saving it happen on the shared global executor, not on the thread
            // that delivers onFinish.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The cast expects the response data to be the DeviceIDData payload that
                    // convertToNeedObject extracted from the full response.
                    String deviceId = ((DeviceIDNet.DeviceIDData) message.getResponseData()).getDevice_id();
                    UniApi.getLogger().d("InitApp", "deviceId:" + deviceId);
                    saveDeviceId(context, deviceId);
                }
            });
        }
    }

    class DeviceIdRequestMessage extends MTopNetTaskMessage<DeviceIDNet.GetDeviceIDRequest> {

        private static final long serialVersionUID = 1L;

        public DeviceIdRequestMessage(DeviceIDNet.GetDeviceIDRequest request, Class aClass) {
            super(request, aClass);
        }

        @Override
        public Object convertToNeedObject(Object object) {
            // Hands on only the response's data payload; any other object type yields null.
            if (object instanceof DeviceIDNet.GetDeviceIDResponse) {
                return ((DeviceIDNet.GetDeviceIDResponse) object).getData();
            }
            return null;
        }
    }
}
