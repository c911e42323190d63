/*
 * Refreshes one home-page container block from the home data center and claims newcomer coupons
 * through two request variants. refresh looks up the block model by id and asks HomeDataCenter for
 * fresh page data. It swaps in the new block only if the engine still holds the same model object
 * and the ids match, carrying the old itemModule array into the new fields. receiveCoupons and
 * receiveCouponV2 each build a FusionCallBack, fill an mtop request and send it on the FusionBus;
 * on a successful claim the callback calls refresh on a fixed block id, shows a toast and opens
 * the jump URL 500 ms later on the main looper. Each method first checks $surgeonFlag through
 * InstrumentAPI.support and, when the key is supported, hands its arguments to surgeon$dispatch
 * instead of running its own body.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.coupon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.net.NewerCouponNet;
import com.taobao.trip.home.dinamicx.jim.net.NewerCouponV2Net;
import com.taobao.trip.home.dinamicx.jim.refresh.IBackHomeRefresh;
import com.taobao.trip.home.utils.HomeNavUtils;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

import app.util.JsonPairBuilder;

public class NewerCounpon implements IBackHomeRefresh {
    /**
     * Read at the start of every method of this class; when InstrumentAPI.support accepts the
     * method's key, the call and its arguments go to surgeon$dispatch instead. Each anonymous
     * class below declares its own flag of the same name, which shadows this one inside it.
     */
    private static transient ISurgeon $surgeonFlag;

    public NewerCounpon() {
    }

    @Override
    public void refresh(final Context context, final DXContainerEngine engine, final String blockId) {
        // The block model captured after this check is compared by reference in the callback, so a
        // block the engine replaced while the request was running is left alone.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, engine, blockId});
            return;
        }
        // With no model for blockId there is nothing to update, so no data request is sent.
        final DXContainerModel blockModel = engine.getDXCModelByID(blockId);
        if (blockModel == null) {
            UniApi.getLogger().e("NewerCounpon", "refreshNewCouponBlock: not need refresh");
            return;
        }
        JSONObject pairs = JsonPairBuilder.createJsonPair("pageName",
                "ultron_zenvelix_home_new_refresh");
        HomeDataCenter.requestData(8,
                TriggerType.EVENTCHAIN_REFRESH, context, pairs, new HomeDataCenterCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(Object object) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, object});
                            return;
                        }
                        JimHomePageModel jimHomePageModel = (JimHomePageModel) object;
                        // The model is looked up again because the engine may have swapped it in
                        // the meantime; only the identical object captured before the request is
                        // updated.
                        DXContainerModel model1 = engine.getDXCModelByID(blockId);
                        if (blockModel == model1 && jimHomePageModel.common != null) {
                            try {
                                // newBlock is null when common has no entry for blockId;
                                // matchesById then returns false and the block keeps its data. Any
                                // exception here is swallowed with the same result.
                                JSONObject newBlock = jimHomePageModel.common.getJSONObject(blockId);
                                if (matchesById(model1.getData(), newBlock)) {
                                    // itemModule is copied from the displayed data before setData
                                    // so the new block keeps the item list already shown;
                                    // engine.update then re-renders the merged object.
                                    copyItemModule(model1.getData(), newBlock);
                                    model1.setData(newBlock);
                                    engine.update(model1);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // Apart from dispatch a failed request does nothing, so the block keeps
                        // its current data.
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                        }
                    }

                });
    }

    /**
     * 以id为准，是否是同一项
     *
     * @param oldData 端侧老数据
     * @param newData 网络最新数据
     */
    boolean matchesById(JSONObject oldData, JSONObject newData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, oldData, newData});
        }
        if (oldData == null || newData == null){
            return false;
        }
        // True only when the old block has an id, the new block has a fields entry, and both ids
        // are equal; for example old {id:"a"} and new {id:"a", fields:{}} match, while a new block
        // without fields never matches.
        return oldData.getString("id") != null
                && newData.get("fields") != null
                && oldData.getString("id").equals(newData.getString("id"));
    }

    /**
     * 拷贝商品模块数据
     *
     * @param oldData 端侧老数据
     * @param newData 网络最新数据
     */
    void copyItemModule(JSONObject oldData, JSONObject newData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, oldData, newData});
        } else if (!(oldData == null || newData == null)) {
            try {
                // 拷贝fields.itemModule的数据
                // oldData对应调用接口之前图层的数据
                JSONObject oldField = oldData.getJSONObject("fields");
                JSONObject newField = newData.getJSONObject("fields");
                if (oldField != null && newField != null) {
                    // Replaces whatever itemModule the server sent with the old array, which is
                    // null when the old fields has no itemModule.
                    newField.put("itemModule", oldField.getJSONArray("itemModule"));
                }
            } catch (Throwable e) {
                // Errors are logged and newData is left as it was at the point of failure; the
                // caller still sets and renders it.
                UniApi.getLogger().e("NewerCoupon", e);
            }

        }
    }


    /**
     * 领取新人券
     */
    public void receiveCoupons(final Context context, @Nullable DXContainerEngine engine, @NonNull JSONObject jsonItem, @NonNull JSONArray actSubIds, String selectedId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, engine, jsonItem, actSubIds, selectedId});
            return;
        }
        final String selectedActSubId = jsonItem.getString("actSubId");
        final String actSubJumpUrl = jsonItem.getString("jumpUrl");
        // Returns without a request when the item has no actSubId, selectedId is empty, or there
        // is no engine, which the success path needs for its refresh.
        if (TextUtils.isEmpty(selectedActSubId) || TextUtils.isEmpty(selectedId) || engine == null) {
            return;
        }
        // Moves every entry equal to the selected actSubId to the front and keeps the others in
        // order, e.g. [b, a, c] with a selected becomes [a, b, c].
        ArrayList<String> selectedActSubIds = new ArrayList<String>();
        for (int i = 0; i < actSubIds.size(); i++) {
            if (selectedActSubId.equals(actSubIds.getString(i))) {
                selectedActSubIds.add(0, actSubIds.getString(i));
            } else {
                selectedActSubIds.add(actSubIds.getString(i));
            }
        }
        FusionCallBack callBack = new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                // Any request failure ends in the generic claim-failed toast.
                ToastUtils.makeText(context, "领券失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                try {
                    // The response data is the value convertToNeedObject returned below; a
                    // response that is not a JSONObject shows no toast.
                    if (fusionMessage.getResponseData() instanceof JSONObject) {
                        JSONArray data = ((JSONObject) fusionMessage.getResponseData()).getJSONArray("applyResponseList");
                        if (data == null || data.size() <= 0) {
                            ToastUtils.makeText(context, "领券失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only the first applyResponseList entry is read; the toast joins
                        // mainTitle and applyMsg with no separator, so "Coupon" and " claimed"
                        // give "Coupon claimed".
                        JSONObject result = data.getJSONObject(0);
                        String toast = "";
                        if (!TextUtils.isEmpty(result.getString("mainTitle"))) {
                            toast += result.getString("mainTitle");
                        }
                        if (!TextUtils.isEmpty(result.getString("applyMsg"))) {
                            toast += result.getString("applyMsg");
                        }
                        // A missing applyResult makes the unboxing throw, which the catch below
                        // logs without showing a toast.
                        boolean isSuccess = result.getBoolean("applyResult");
                        // With an empty message nothing happens even on success, so refresh and
                        // navigation also depend on the response carrying text.
                        if (!TextUtils.isEmpty(toast)) {
                            if (isSuccess) {
                                // Refreshes the fixed block id and, 500 ms later on the main
                                // looper, opens the item's jumpUrl; the toast below is shown at
                                // once.
                                refresh(context, engine, "s_vertical_homepage_fresh_2022");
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
                                        HomeNavUtils.openUrl(context, actSubJumpUrl, "NewerCoupon", "");
                                    }
                                }, 500);
                            }
                            ToastUtils.makeText(context, toast, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("HomeNewCoupon", e);
                }
            }
        };

        // Checked after the callback exists so a dispatched call receives it along with the
        // reordered ids.
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            surgeon1.surgeon$dispatch("2", new Object[]{this, context, selectedActSubIds, selectedId, callBack});
            return;
        }

        //mtop请求领券
        final NewerCouponNet.NewerCouponRequest addCouponMtopRequest = new NewerCouponNet.NewerCouponRequest();
        // convertToNeedObject unwraps a NewerCouponResponse to its getData() value, which onFinish
        // then reads as a JSONObject.
        FusionMessage message = new MTopNetTaskMessage<NewerCouponNet.NewerCouponRequest>(addCouponMtopRequest, NewerCouponNet.NewerCouponResponse.class) {

            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 2648009652518868471L;

            @Override
            public Object convertToNeedObject(Object object) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1", new Object[]{this, object});
                }
                if (object instanceof NewerCouponNet.NewerCouponResponse) {
                    return ((NewerCouponNet.NewerCouponResponse) object).getData();
                }
                return super.convertToNeedObject(object);
            }
        };
        // The request object passed to the message is filled in here, before sendMessage.
        addCouponMtopRequest.subActIds = selectedActSubIds;
        addCouponMtopRequest.asac = selectedId;
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(context).sendMessage(message);
    }

    /**
     * 领取新人券
     */
    public void receiveCouponV2(final Context context, @Nullable DXContainerEngine engine, @NonNull JSONObject jsonItem, String selectedId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context, engine, jsonItem, selectedId});
            return;
        }
        final String activityId = jsonItem.getString("activityId");
        final String prodChannelCode = jsonItem.getString("prodChannelCode");
        final String actSubJumpUrl = jsonItem.getString("jumpUrl");
        // Requires activityId, prodChannelCode, selectedId and an engine; otherwise no request is
        // sent.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(prodChannelCode) || TextUtils.isEmpty(selectedId) || engine == null) {
            return;
        }
        FusionCallBack callBack = new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                ToastUtils.makeText(context, "领券失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                if (fusionMessage.getResponseData() instanceof JSONObject) {
                    // Success means actionResult is the string "true"; unlike receiveCoupons,
                    // refresh and navigation run whether or not toastReason is empty.
                    if (TextUtils.equals("true", ((JSONObject) fusionMessage.getResponseData()).getString("actionResult"))) {
                        String toast = ((JSONObject) fusionMessage.getResponseData()).getString("toastReason");
                        // Same follow-up as receiveCoupons: refresh the fixed block now and open
                        // jumpUrl after 500 ms on the main looper.
                        refresh(context, engine, "s_vertical_homepage_fresh_2022");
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
                                HomeNavUtils.openUrl(context, actSubJumpUrl, "NewerCouponV2", "");
                            }
                        }, 500);
                        ToastUtils.makeText(context, toast, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other actionResult, including a missing one, gives the generic
                        // failure toast; a non-JSONObject response shows nothing.
                        ToastUtils.makeText(context, "领券失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "4")) {
            surgeon1.surgeon$dispatch("4", new Object[]{this, context, activityId, prodChannelCode, selectedId, callBack});
            return;
        }

        //mtop请求领券v2
        final NewerCouponV2Net.NewerCouponV2Request addCouponMtopRequestV2 = new NewerCouponV2Net.NewerCouponV2Request();
        // Unwraps a NewerCouponV2Response to its getData() value for onFinish, falling back to the
        // superclass conversion for other objects.
        FusionMessage message = new MTopNetTaskMessage<NewerCouponV2Net.NewerCouponV2Request>(addCouponMtopRequestV2, NewerCouponV2Net.NewerCouponV2Response.class) {

            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -6007712633746058418L;

            @Override
            public Object convertToNeedObject(Object object) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1", new Object[]{this, object});
                }
                if (object instanceof NewerCouponV2Net.NewerCouponV2Response) {
                    return ((NewerCouponV2Net.NewerCouponV2Response) object).getData();
                }
                return super.convertToNeedObject(object);
            }
        };
        // Request fields are filled before sendMessage; asac carries the caller's selectedId as in
        // receiveCoupons.
        addCouponMtopRequestV2.activityId = activityId;
        addCouponMtopRequestV2.prodChannelCode = prodChannelCode;
        addCouponMtopRequestV2.asac = selectedId;
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(context).sendMessage(message);
    }

}
