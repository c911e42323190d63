/*
 * Claims a coupon by promotion id through one API and reports the outcome either to a registered
 * listener or, when none is set, by a toast plus a click-tracking event. requestCoupon rejects an
 * empty id on the caller thread with a toast posted to the main looper. Otherwise it builds a
 * GetCouponRequest.Request and sends it over the fusion bus from the global executor. On success
 * the callback pulls a jump URL out of the raw response, and the nested Response holds that
 * response's data as a string.
 */
package com.taobao.trip.destination.ui.dynamicx.presentation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import app.util.InfoConcatLogger;

public class GetCouponsPresenter  {

    /**
     * Bound to the main looper so that the empty-id toast is shown on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    /**
     * Taken from the nested request class, so the tag is "GetCouponRequest", not the presenter's
     * own name.
     */
    static final String TAG = GetCouponRequest.class.getSimpleName();
    public interface ICouponsStatusListener{
        void onCouponSuccess(String promotionId,String jumpUrl);
        void onCouponFailed(String promotionId);
    }

    /**
     * When set, it replaces both the toast and the click tracking in each callback.
     */
    ICouponsStatusListener couponsStatusListener;
    /**
     * Overwritten on every call; listener callbacks and tracking args use the id captured for each
     * call.
     */
    String promotionId;

    public void setCouponsStatusListener(ICouponsStatusListener couponsStatusListener) {
        this.couponsStatusListener = couponsStatusListener;
    }

    public GetCouponsPresenter(Context context){
        this.context = context;
    }


    public void requestCoupon(final String promotionId, final String pageName, Object[] spmStatus, final String controlName, final View view){
        // An empty or null id shows a toast and returns without sending any request or calling the
        // listener.
        if(TextUtils.isEmpty(promotionId)) {
            Log.i(TAG, "onFailed："+"promotionId is null");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ZenvelixToast.makeText(context,"领取失败，参数为空", Toast.LENGTH_SHORT).show();
                }
            });
            return ;
        }
        GetCouponRequest.Request couponRequest = new GetCouponRequest.Request();
        couponRequest.promotionId = promotionId;
        // The callbacks read the final parameter, not this field, so a later call cannot change
        // the id that an earlier callback reports.
        this.promotionId = promotionId;

        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "requestData");

                // The request object is built on the caller thread and captured by the executor
                // task.
                FusionMessage msg = new MTopNetTaskMessage<GetCouponRequest.Request>(couponRequest,
                        GetCouponRequest.Response.class) {
                    @Override
                    public Object convertToNeedObject(Object object) {
                        // Returns the response's data string, or null for any other object.
                        if (object instanceof GetCouponRequest.Response) {
                            return ((GetCouponRequest.Response) object).getData();
                        }
                        return null;
                    }
                };
                FusionCallBack fusionCallBack = new FusionCallBack() {
                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        Log.i(TAG, "onFailed："+fusionMessage.getErrorCode());
                        // With a listener set, only onCouponFailed runs; otherwise a failure toast
                        // is shown and a click event is uploaded with result "false".
                        if(null != couponsStatusListener){
                            couponsStatusListener.onCouponFailed(promotionId);
                        }else{
                            ZenvelixToast.makeText(context,context.getString(R.string.destination_coupon_faile_toast), Toast.LENGTH_SHORT).show();
                            java.util.HashMap<String,String> args = new HashMap<>();
                            args.put("promotionId", promotionId);
                            args.put("result", "false");
                            UniApi.getClickTracker().uploadClickProps(view, pageName,args, controlName);

                        }
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        // The base callback runs before the result is read.
                        super.onFinish(fusionMessage);
                        Log.i(TAG, "onSuccess");
                        String result = (String) fusionMessage.getResponseData();
                        InfoConcatLogger.logInfo("result: ", result, TAG);
                        // Empty when the response lacks the expected nesting or fails to parse,
                        // and possibly null when jumpInfo has no jumpH5Url key.
                        String jumpUrl = parseJumpUrl(result);
                        if(null != couponsStatusListener){
                            couponsStatusListener.onCouponSuccess(promotionId ,jumpUrl);
                        }else{
                            ZenvelixToast.makeText(context,context.getString(R.string.destination_coupon_success_toast), Toast.LENGTH_SHORT).show();
                            java.util.HashMap<String,String> args = new HashMap<>();
                            args.put("promotionId", promotionId);
                            args.put("result", "true");
                            UniApi.getClickTracker().uploadClickProps(view, pageName,args, controlName);
                        }

                    }
                };
                msg.setFusionCallBack(fusionCallBack);
                FusionBus.getInstance(StaticContext.getApplication()).sendMessage(msg);
            }
        });
    }

    /**
     * Follows data, then jumpInfo, then jumpH5Url, e.g. {"data":{"jumpInfo":{"jumpH5Url":"u"}}}
     * gives "u"; any missing level keeps the default "", and a parse exception is logged and also
     * gives "".
     */
    private String parseJumpUrl(final String result){
        String jumpUrl ="";
        try{
            JSONObject obj = JSON.parseObject(result);
            if(null != obj){
                JSONObject data = obj.getJSONObject("data");
                if(null != data){
                    JSONObject jumpInfo = data.getJSONObject("jumpInfo");
                    if(null != jumpInfo){
                        jumpUrl = jumpInfo.getString("jumpH5Url");
                    }
                }
            }
        }catch (Exception e){
            UniApi.getLogger().e(TAG, e);
        }
        return jumpUrl;
    }

    protected static class GetCouponRequest {
        /**
         * API_NAME, VERSION, NEED_ECODE and NEED_SESSION follow the MTOP request-object
         * convention, and the remaining public fields, promotionId and channel, are the request's
         * parameters.
         */
        public static class Request implements IMTOPDataObject{
            public static final String API_NAME = "mtop.alitrip.mdd.promotion.collect";
            public String VERSION = "2.0";
            public boolean NEED_ECODE = false;
            public boolean NEED_SESSION = true;
            public String promotionId;
            public String channel = "ch_zenvelix__chsub_mudidi";
        }
        /**
         * Keeps the data as a raw string, which the message's convertToNeedObject hands on as the
         * response data.
         */
        public static class Response extends BaseOutDo{
            private String data;

            public void setData(String data) {
                this.data = data;
            }

            @Override
            public String getData() {
                return data;
            }
        }
    }
}
