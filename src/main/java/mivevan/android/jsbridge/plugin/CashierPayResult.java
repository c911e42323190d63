/*
 * Passes a payment outcome reported by the page on to ZenvelixCpPay as success or failure,
 * together with the page's result object. It returns true without ever calling the callback.
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.minipay.ZenvelixCpPay;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "cashier_pay_result",securityLevel = 0)
public class CashierPayResult extends JsApiPlugin {
	
	@Override
	protected boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
			boolean successed = params.getBoolean("successed");
			// May be null when the page sends no result; it is forwarded unchanged.
			JSONObject result = params.getJSONObject("result");
			if(successed){
					ZenvelixCpPay.getInstance();
					ZenvelixCpPay.notifyPayResult(ZenvelixCpPay.PayType.SUCCESS,result);
			}else{
					ZenvelixCpPay.getInstance();
					ZenvelixCpPay.notifyPayResult(ZenvelixCpPay.PayType.FAILURE,result);
			}
			return true;
	}
}
