/*
 * Claims a coupon through an MTOP request and then refreshes the coupon block on a DinamicX
 * container page. receiveCoupon marks the block as loading and sends the claim over FusionBus. On
 * a positive actionResult it shows the server's toast, schedules refreshCouponBlock on the main
 * looper and can open jumpUrl. refreshCouponBlock asks HomeDataCenter for fresh page data and
 * writes the block's new fields back only if the block object is unchanged and isSameCoupon
 * matches the ids. Each method first hands the call to an installed surgeon patch when
 * InstrumentAPI reports support for its dispatch key.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.coupon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.net.NewerCouponV2Net;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDXCHelper;
import com.taobao.trip.home.utils.HomeNavUtils;

import app.util.JsonPairBuilder;
import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class Vip88Coupon {
    private static transient ISurgeon $surgeonFlag;

    public static void refreshCouponBlock(Context context, DXContainerEngine engine, String blockId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, engine, blockId});
            return;
        }
        final DXContainerModel currentModel = engine.getDXCModelByID(blockId);
        // A blockId with no model in the engine means there is nothing to refresh, so no data
        // request is sent at all.
        if (currentModel == null) {
            UniApi.getLog().e("NewerCounpon", "refreshNewCouponBlock: not need refresh");
            return;
        }
        JSONObject params = JsonPairBuilder.createJsonPair("pageName", "ultron_zenvelix_home_new_refresh");
        HomeDataCenterCallBack callBack = new HomeDataCenterCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(Object model) {
                // The cast runs before the patch check, so a result of any other type throws here
                // rather than reaching the patch.
                JimHomePageModel ultronPageModel = (JimHomePageModel) model;
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, ultronPageModel});
                    return;
                }
                DXContainerModel latestModel = engine.getDXCModelByID(blockId);
                // Only update when the block has not been replaced meanwhile
                if (currentModel == latestModel && ultronPageModel.common != null) {
                    try {
                        // getJSONObject yields null when the refreshed page has no entry for
                        // blockId; isSameCoupon then returns false and the block is left
                        // untouched.
                        JSONObject blockData = ultronPageModel.common.getJSONObject(blockId);
                        if (Vip88Coupon.isSameCoupon(latestModel.getData(), blockData)) {
                            // Only the remote block's fields object is written into the model; for
                            // example local data with id "a" and remote data {id:"a",
                            // fields:{...}} passes the check and pushes those fields.
                            HomeDXCHelper.getInstance().updateModelData(engine, engine, blockId, blockData.getJSONObject("fields"));
                        }
                    } catch (Exception e) {
                        UniApi.getLog().e("Vip88Coupon", e);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(code), msg});
                }
            }
        };
        // The result arrives asynchronously in callBack; without a patch, onFailed does nothing,
        // so a failed refresh leaves the block as it was.
        HomeDataCenter.requestData(8, TriggerType.EVENTCHAIN_REFRESH, context, params, callBack);
    }

    /**
     * The claim proceeds only when couponData has a non-empty activityId and prodChannelCode, asac
     * is non-empty and engine is non-null; otherwise the method returns with no request and no
     * toast.
     */
    public static void receiveCoupon(final Context context, @Nullable final DXContainerEngine engine, @NonNull JSONObject couponData, String asac, final String jumpUrl, String blockId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context, engine, couponData, asac, jumpUrl, blockId});
            return;
        }
        // Final copies let the anonymous callbacks and delayed runnables capture the coupon config
        // and block id.
        final JSONObject couponConfig = couponData;
        final String refreshBlockId = blockId;
        if (!TextUtils.isEmpty(couponData.getString("activityId")) && !TextUtils.isEmpty(couponData.getString("prodChannelCode")) && !TextUtils.isEmpty(asac) && engine != null) {
            try {
                // Sets the block's loading flag and re-renders it; if blockId has no model,
                // getData throws, the error is only logged and the claim is still sent.
                DXContainerModel blockModel = engine.getDXCModelByID(blockId);
                blockModel.getData().put("loading", "true");
                engine.update(blockModel);
            } catch (Exception e) {
                UniApi.getLog().e("Vip88Coupon", e);
            }
            FusionCallBack receiveCallBack = new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFailed(fusionMessage);
                    // A transport failure shows the same fixed toast as a negative actionResult.
                    ToastUtils.makeText(context, "\u9886\u5238\u5931\u8d25", 0).show();
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    super.onFinish(fusionMessage);
                    // A response that is not a JSONObject ends silently, with no toast and no
                    // refresh.
                    if (fusionMessage.getResponseData() instanceof JSONObject) {
                        JSONObject responseData = (JSONObject) fusionMessage.getResponseData();
                        if (TextUtils.equals("true", responseData.getString("actionResult"))) {
                            String toastReason = responseData.getString("toastReason");
                            int timeout = 500;
                            try {
                                // fastjson's getIntValue returns 0 for a missing key, so the 500
                                // ms default survives only when the value cannot be converted and
                                // an exception is thrown.
                                timeout = couponConfig.getIntValue("timeout");
                            } catch (Exception e) {
                                UniApi.getLog().e("Vip88Coupon", e);
                            }
                            // Both delayed tasks run on the main thread; the refresh waits timeout
                            // ms and the page jump a fixed 500 ms, so with a timeout of 0 the
                            // block refresh runs before navigation, and with 500 both fire
                            // together in posting order.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void run() {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    Vip88Coupon.refreshCouponBlock(context, engine, refreshBlockId);
                                }
                            }, (long) timeout);
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                handler.postDelayed(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this});
                                            return;
                                        }
                                        HomeNavUtils.openPage(context, jumpUrl, "Vip88Coupon", "");
                                    }
                                }, 500L);
                            }
                            // The success toast shows the server's toastReason immediately, before
                            // either delayed task runs.
                            ToastUtils.makeText(context, toastReason, 0).show();
                            return;
                        }
                        ToastUtils.makeText(context, "\u9886\u5238\u5931\u8d25", 0).show();
                    }
                }
            };
            // When a patch takes over the request, receiveCallBack is handed to it and the request
            // and FusionBus send below are skipped.
            ISurgeon requestSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(requestSurgeon, "2")) {
                requestSurgeon.surgeon$dispatch("2", new Object[]{context, couponData.getString("activityId"), couponData.getString("prodChannelCode"), asac, receiveCallBack});
                return;
            }
            NewerCouponV2Net.NewerCouponV2Request newerCouponV2Request = new NewerCouponV2Net.NewerCouponV2Request();
            FusionMessage message = new MTopNetTaskMessage<NewerCouponV2Net.NewerCouponV2Request>(newerCouponV2Request, NewerCouponV2Net.NewerCouponV2Response.class) {
                private static transient ISurgeon $surgeonFlag;
                private static final long serialVersionUID = 6564103642491325683L;

                @Override
                public Object convertToNeedObject(Object obj) {
                    ISurgeon surgeon = $surgeonFlag;
                    // Unwraps a NewerCouponV2Response to its data so the callback sees that
                    // payload instead of the wrapper; any other object falls back to the default
                    // conversion.
                    return InstrumentAPI.support(surgeon, "1") ? surgeon.surgeon$dispatch("1", new Object[]{this, obj}) : obj instanceof NewerCouponV2Net.NewerCouponV2Response ? ((NewerCouponV2Net.NewerCouponV2Response) obj).getData() : super.convertToNeedObject(obj);
                }
            };
            // The request object was already handed to the message, and its fields are filled here
            // before sendMessage dispatches it.
            newerCouponV2Request.activityId = couponData.getString("activityId");
            newerCouponV2Request.prodChannelCode = couponData.getString("prodChannelCode");
            newerCouponV2Request.asac = asac;
            newerCouponV2Request.awardPolicyType = "SYNC_TURN_SYNC_AWARD";
            message.setFusionCallBack(receiveCallBack);
            FusionBus.getInstance(context).sendMessage(message);
        }
    }

    /**
     * Returns true only when both objects are non-null, localData has an "id", remoteData has a
     * "fields" entry and both ids are equal; for example remote {id:"a"} without fields gives
     * false even when the local id is "a".
     */
    public static boolean isSameCoupon(JSONObject localData, JSONObject remoteData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{localData, remoteData})).booleanValue();
        } else if (localData == null || remoteData == null) {
            return false;
        } else {
            return (localData.getString("id") == null || remoteData.get("fields") == null || !localData.getString("id").equals(remoteData.getString("id"))) ? false : true;
        }
    }
}
