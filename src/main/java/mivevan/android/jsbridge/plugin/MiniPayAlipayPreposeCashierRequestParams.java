/*
 * Returns MiniPay's prepose cashier parameters to the page as a string for the
 * "minipayAlipayPreposeCashierRequestParams" call, passing null and the plugin context. An empty
 * string becomes error "-1". Any Throwable becomes error "-2" with its message, including the one
 * raised by calling toString on a null result.
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.minipay.MiniPay;

/**
 * 获取支付宝预处理收银台参数 jsBridge.
 */
@JsApiMetaData(method = "minipayAlipayPreposeCashierRequestParams", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class MiniPayAlipayPreposeCashierRequestParams extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject param, JsCallBackContext context) {
        try {
            String alipayPreposeCashierParams = MiniPay.getPrepositeCashierParams(null, mContext).toString();
            if (!TextUtils.isEmpty(alipayPreposeCashierParams)) {
                context.success(alipayPreposeCashierParams);
            } else {
                context.error("-1", "获取支付宝预处理收银台参数失败", true);
            }
        } catch (Throwable t) {
            context.error("-2", t.getMessage(), true);
        }
        return true;
    }
}
