/*
 * Checks cashier parameters that arrive from the JS bridge, picks a business unit by the bizType
 * inside bizExtra, runs it and turns its result into a JSON object for the caller. The map-based
 * intercept reads each key in snake_case first, falls back to camelCase, and then hands off to the
 * typed overload. Invalid input or an unknown bizType ends in a failure callback with a preset
 * message. Otherwise the outcome comes from the unit's own callback.
 */
package mivevan.android.jsbridge.plugin.minipay;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.jsbridge.plugin.minipay.biz.ZenvelixCashierTrainUnit;

import app.util.JsonPairBuilder;
import app.util.StringBuilderFive;

/**
 * 收银台拦截器
 *
 */
public class ZenvelixCashierInterceptor {
    public  static void intercept(@Nullable Activity activity, @NonNull JSONObject params, @NonNull ResultHandler resultHandler) {
        String cashierType = params.getString("cashier_type");
        if (TextUtils.isEmpty(cashierType)) cashierType = params.getString("cashierType");
        String actionType = params.getString("action_type");
        if (TextUtils.isEmpty(actionType)) actionType = params.getString("actionType");
        String bizExtraString = params.getString("biz_extra");
        if (TextUtils.isEmpty(bizExtraString)) bizExtraString = params.getString("bizExtra");
        JSONObject bizExtra = null;
        // A null bizExtra string and a parse failure both end with an empty object here, which the
        // overload below then rejects as a parameter error.
        try {
            bizExtra = JSON.parseObject(bizExtraString);
        } catch (Throwable ignored) {}
        if (bizExtra == null) bizExtra = new JSONObject();
        intercept(activity, cashierType, actionType, bizExtra, resultHandler);
    }

    public  static void intercept(@Nullable Activity activity, @Nullable String cashierType, @Nullable String actionType, @NonNull JSONObject bizExtra, @NonNull ResultHandler resultHandler) {
        // The failure payload and the error message are built up front and shared by both
        // early-return branches. The message includes cashierType, actionType and the serialized
        // bizExtra to help diagnosis.
        JSONObject result = JsonPairBuilder.createJsonPair("success", "0");
        String errorMsg = StringBuilderFive.buildFive("【CPPAY_SIGN_INTERCEPTOR】参数错误: cashierType: ", cashierType, " actionType: ", actionType, " originalParams: ").append(bizExtra.toJSONString()).toString();
        // Only a non-empty cashierType and a non-empty bizExtra are required here. actionType may
        // still be empty and is passed on as is.
        if (TextUtils.isEmpty(cashierType) || bizExtra.isEmpty()) {
            resultHandler.handleResult(false, result, errorMsg);
            return;
        }
        ZenvelixCashierBaseBizUnit bizBaseBizUnit = createBizUnitFromBizExtra(cashierType, actionType, bizExtra, activity);
        if(bizBaseBizUnit ==null || bizBaseBizUnit.isInvalidateExtra()) {
            resultHandler.handleResult(false, result, errorMsg);
            return;
        }
        bizBaseBizUnit.processCashierBizAction(new ZenvelixCashierBaseBizUnit.ResultHandler() {
            @Override
            public void handleResult(boolean success, @NonNull ZenvelixCashierInterceptorResultModel paramsMap) {
                // The unit's result model is flattened into the keys the caller reads back.
                // success is stored as the text true or false, not as a boolean.
                JSONObject newParams = new JSONObject();
                newParams.put("success",""+success);
                newParams.put("signStr",paramsMap.signStr);
                newParams.put("alipayId",paramsMap.alipayId);
                resultHandler.handleResult(success, newParams, paramsMap.errorMessage);
            }
        });

    }
    private static  ZenvelixCashierBaseBizUnit createBizUnitFromBizExtra(@NonNull String cashierType, @Nullable String actionType, @NonNull JSONObject bizExtra,@Nullable Activity activity) {
        // Only bizType "train" yields a unit. Any other value, including the empty string from a
        // missing key, returns null, and intercept then reports a parameter error.
        switch (ZenvelixCashierBaseBizUnit.getBizType(bizExtra)) {
            case "train":
                return new ZenvelixCashierTrainUnit(cashierType, actionType, bizExtra,activity);
            default:
                 return null;
        }
    }

    public interface ResultHandler {
        void handleResult(boolean success, @NonNull JSONObject newParams, @Nullable String errorMessage);
    }

}
