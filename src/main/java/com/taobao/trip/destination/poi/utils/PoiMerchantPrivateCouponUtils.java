/*
 * Sends a merchant coupon claim request for one sub-activity and turns the outcome into either a
 * callback or a toast. requestCoupon fills a PoiMerchantCouponGetRequest and starts it through
 * CommonRemoteBusiness. The anonymous listener then routes its three outcomes. A typed success
 * response goes to the OnSuccessListener stored by setOnSuccessListener, and every other outcome
 * goes through handleCouponResponse, which picks a toast message from the raw MtopResponse. The
 * listener field is read only when the response arrives, so it must be set before then for a
 * success to be reported.
 */
package com.taobao.trip.destination.poi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.destination.poi.bean.PoiMerchantCouponGetBean;
import com.taobao.trip.destination.poi.net.PoiMerchantCouponGetNet;
import com.taobao.trip.destination.ui.common.CommonRemoteBusiness;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 商家优惠券领取
 */
public class PoiMerchantPrivateCouponUtils {
    /**
     * Each method here first checks InstrumentAPI for its own id; when that id is supported, the
     * arguments go to this object's dispatch and the method body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private OnSuccessListener listener;

    public PoiMerchantPrivateCouponUtils(Context context) {
        // Used only as the Context for toasts in handleCouponResponse.
        this.context = context;
    }

    public void requestCoupon(String subActId, String asac) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, subActId, asac});
            return;
        }
        PoiMerchantCouponGetNet.PoiMerchantCouponGetRequest request = new PoiMerchantCouponGetNet.PoiMerchantCouponGetRequest();
        request.subActId = subActId;
        request.asac = asac;
        // The callbacks reach the outer instance through PoiMerchantPrivateCouponUtils.this, so
        // the listener and context are read when the response comes back, not when the request
        // starts.
        CommonRemoteBusiness.create(request).registerListener(new IRemoteBaseListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    return;
                }
                // A success whose body is not a PoiMerchantCouponResponse is treated like a
                // failure and shown as a toast instead of reaching the callback.
                if (baseOutDo instanceof PoiMerchantCouponGetNet.PoiMerchantCouponResponse) {
                    PoiMerchantCouponGetBean data = ((PoiMerchantCouponGetNet.PoiMerchantCouponResponse) baseOutDo).getData();
                    // With no listener set, a successful claim ends here without any message to
                    // the user.
                    if (PoiMerchantPrivateCouponUtils.this.listener != null) {
                        PoiMerchantPrivateCouponUtils.this.listener.onSuccess(data);
                        return;
                    }
                    return;
                }
                handleCouponResponse(PoiMerchantPrivateCouponUtils.this, mtopResponse);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object obj) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                    return;
                }
                // Falls back to an empty string, so the log call gets a value even when the
                // response or its data is missing.
                String errorData = mtopResponse != null && mtopResponse.getDataJsonObject() != null
                        ? mtopResponse.getDataJsonObject().toString() : "";
                UniApi.getLogger().d("CouponError", errorData);
                handleCouponResponse(PoiMerchantPrivateCouponUtils.this, mtopResponse);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                    return;
                }
                UniApi.getLogger().d("CouponError", "systemError");
                handleCouponResponse(PoiMerchantPrivateCouponUtils.this, mtopResponse);
            }
        }).startRequestWithWua(PoiMerchantCouponGetNet.PoiMerchantCouponResponse.class, true);
    }

    /**
     * Picks the toast text in three steps: a null response shows the fixed failure text, a
     * response whose data is missing or empty shows the server's ret message, and otherwise the
     * data is parsed as PoiMerchantCouponGetBean and its msg is shown.
     */
    static void handleCouponResponse(PoiMerchantPrivateCouponUtils utils, MtopResponse mtopResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{utils, mtopResponse});
        } else if (mtopResponse == null) {
            UIHelper.showToast(utils.context, "领取失败", Toast.LENGTH_SHORT);
        } else if (mtopResponse.getDataJsonObject() == null || TextUtils.isEmpty(mtopResponse.getDataJsonObject().toString())) {
            UIHelper.showToast(utils.context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
        } else {
            // A parse failure is only logged, and an empty msg shows nothing, so in both cases the
            // user sees no toast.
            try {
                PoiMerchantCouponGetBean bean = JSON.parseObject(mtopResponse.getDataJsonObject().toString(), PoiMerchantCouponGetBean.class);
                if (!TextUtils.isEmpty(bean.msg)) {
                    UIHelper.showToast(utils.context, bean.msg, Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("PoiDetailMerchantPrivateCouponViewHolder", "优惠券领取失败错误信息解析异常");
            }
        }
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, onSuccessListener});
            return;
        }
        this.listener = onSuccessListener;
    }

    public interface OnSuccessListener {
        void onSuccess(PoiMerchantCouponGetBean poiMerchantCouponGetBean);
    }
}
