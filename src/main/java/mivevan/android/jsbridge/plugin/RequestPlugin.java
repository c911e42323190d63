/*
 * Proxies an HTTP request for page script. execute reads url, method, timeout, header and data
 * from the arguments and builds a header map seeded with the web view's user agent and the WebView
 * cookies for that url. It then hands a RequestRunnable to the global executor. The runnable sends
 * the request synchronously on that worker thread and posts the outcome to the main looper: the
 * body text under result for status 200, or an error code otherwise. Codes are -3 for a missing
 * url, -4 for setup exceptions, -2 for a non-200 status and -1 for send failures.
 */
package mivevan.android.jsbridge.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.ConvertUtils;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.network.util.ANetworkConverter;

/**
 * 代理请求
 */
@JsApiMetaData(method = "request", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class RequestPlugin extends JsApiPlugin {

	@Override
	protected boolean execute(String action, JSONObject args, JsCallBackContext callbackContext) {

		try {
			if (args.containsKey("url")) {
				String url = args.getString("url");
				// A missing or empty method falls back to GET.
				String method = args.getString("method");
				if (TextUtils.isEmpty(method)) {
					method = "GET";
				}
				// Timeout is in seconds, so the default 10 becomes 10000 ms for both the connect
				// and read limits in run.
				int timeout = 10;
				if (args.containsKey("timeout")) {
					timeout = args.getIntValue("timeout");
				}
				String cookie = CookieManager.getInstance().getCookie(url);
				HashMap<String, String> map = new HashMap<>();
				map.put("UserAgent", mWebView.getUserAgentString());
				map.put("Cookie", cookie);
				// Caller headers are added after the defaults, so a header named UserAgent or
				// Cookie replaces the seeded value.
				if (args.containsKey("header")) {
					map.putAll(ConvertUtils.toStringMap(args.getJSONObject("header")));
				}

				RequestRunnable requestRunnable = new RequestRunnable();
				requestRunnable.context = mContext;
				requestRunnable.url = url;
				// The name is upper-cased before lookup. A name with no matching MethodEnum
				// constant makes valueOf throw, which the catch below reports as -4.
				requestRunnable.method = MethodEnum.valueOf(method.toUpperCase());
				requestRunnable.requestBody = args.getString("data");
				requestRunnable.callback = callbackContext;
				requestRunnable.timeout = timeout;
				requestRunnable.header = map;

				// The network call runs off the calling thread, so execute returns true at once
				// and the reply arrives later through the callback.
				GlobalExecutorService.getInstance().execute(requestRunnable);
			} else {
				callbackContext.error("-3", "缺少必要参数 url", true);
			}
		} catch (Exception e) {
			JsBridgeLogger.e("RequestPlugin", e.getMessage(), e);
			callbackContext.error("-4", e.getMessage(), true);
		}

		return true;
	}

	/**
	 * Carries one request's parameters, all assigned by execute before the runnable is submitted.
	 */
	public class RequestRunnable implements Runnable {
		Context context;
		String url;
		MethodEnum method;
		String requestBody;
		JsCallBackContext callback;
		int timeout;
		Map<String, String> header;

		@Override
		public void run() {
			try {
				JsBridgeLogger.d("RequestRunnable", "url：" + url + ", method：" + method + ", header：" + header);
				Network network = new DegradableNetwork(context);
				Request request = new RequestImpl(url);
				// Redirects are not followed, so a 3xx response reaches the non-200 branch.
				request.setFollowRedirects(false);
				request.setConnectTimeout(timeout * 1000);
				request.setReadTimeout(timeout * 1000);
				request.setMethod(method.getMethod());
				// A null data argument sends no body; otherwise the string is encoded with the
				// platform default charset.
				if (requestBody != null) {
					request.setBodyEntry(new ByteArrayEntry(requestBody.getBytes()));
				}
				if (header != null && header.size() > 0) {
					request.setHeaders(ANetworkConverter.a(header));
				}
				request.setCookieEnabled(true);
				Response response = network.syncSend(request, context);
				// Only exactly 200 counts as success, so a 204 reports -2 with "invalid
				// statusCode: 204".
				if (response.getStatusCode() == 200) {
					byte[] bytedata = response.getBytedata();
					String text = new String(bytedata);
					JsBridgeLogger.d("RequestRunnable", "text：" + text);
					final CallBackResult result = new CallBackResult();
					result.addData("result", text);
					// Success is delivered on the main thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.success(result);
						}
					});

				} else {
					reportError("-2", "invalid statusCode: " + response.getStatusCode());
				}
			} catch (Throwable e) {
				JsBridgeLogger.e("RequestRunnable", url, e);
				reportError("-1", e.getMessage());
			}

		}

		/**
		 * Errors are posted to the main looper as well, so both outcomes reach the callback on the
		 * same thread.
		 */
		private void reportError( final String errorCode, final String errorMsg) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.error(errorCode, errorMsg);
				}
			});
		}

	}
}
