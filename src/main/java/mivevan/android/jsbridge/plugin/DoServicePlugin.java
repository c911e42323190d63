/*
 * Turns a JS "call_service" request into a FusionMessage, sends it on the FusionBus and reports
 * the reply back to the page. execute runs three steps in order: parseURL reads the scheme,
 * service, actor, params and callback from the URL, redirectService rewrites network calls, and
 * doService attaches a callback before sending. The URL helpers are public and static, so they
 * keep no state. The callback sends the response to the JS side as a string. For a finished
 * "download_apk" message it can also start the package installer.
 */
package mivevan.android.jsbridge.plugin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

@JsApiMetaData(method = "call_service", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class DoServicePlugin extends JsApiPlugin {


	/**
	 * 把参数填充到FusionMessage中。
	 *
	 * @param m             FusionMessage
	 * @param params        参数值
	 * @param parseDataJson 是否解析data字段
	 */
	private static void fillParams(FusionMessage m, JSONObject params, boolean parseDataJson) {
		if (params != null) {
			for (String key : params.keySet()) {
				// 解析data字段
				if ("data".equals(key) && parseDataJson) {
					// With parseDataJson set, the "data" object is not kept as one param: its JSON
					// text goes to setParams, and nothing is stored if getJSONObject returns null.
					// Every other key, and "data" when parseDataJson is false, is copied as a
					// single param.
					JSON json = params.getJSONObject(key);
					if (json != null) {
						m.setParams(json.toJSONString());
					}
				} else {
					m.setParam(key, params.get(key));
				}
			}
		}
	}

	/**
	 * 从URL中获取PATH部分。
	 *
	 * @param url URL of String type.
	 * @return PATH of String type.
	 */
	public static String getPath(String url) {
		if (TextUtils.isEmpty(url))
			return null;

		String[] tmp_list = url.split("[?]");
		if (tmp_list.length > 0) {
			tmp_list = tmp_list[0].split("://");
			if (tmp_list.length > 1) {
				return tmp_list[1];
			}
		}

		return null;
	}

	/**
	 * 从URL地址中获取SCHEME部分。
	 *
	 * @param url URL地址。
	 * @return 获得的Scheme类型。
	 */
	public static FusionMessage.SCHEME getScheme(String url) {
		if (url != null) {
			// Only the start of the URL is checked. "bridge" has no colon, so any URL starting
			// with those letters is Bridge, and anything else is Unknow.
			if (url.startsWith("page:")) {
				return FusionMessage.SCHEME.Page;
			} else if (url.startsWith("native:")) {
				return FusionMessage.SCHEME.Native;
			} else if (url.startsWith("bridge")) {
				return FusionMessage.SCHEME.Bridge;
			}
		}
		return FusionMessage.SCHEME.Unknow;
	}

	/**
	 * 封装url
	 */
	public static String packUrl(String url) {
		if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
			// 封装一个page service供跳转
			String urlEncodeStr;
			try {
				urlEncodeStr = URLEncoder.encode("{\"url\":" + '"' + url + '"' + "}", "utf-8");
			} catch (UnsupportedEncodingException e) {
				Log.w("", e);
				urlEncodeStr = "{}";
			}
			return "page://act_webview?params=" + urlEncodeStr;
		}

		return null;
	}

	/**
	 * 解析JSAPI传输过来的URL,获取需要调角消息内容，并填充到Message中。
	 *
	 * @param url JS端调角URL。
	 * @return 返回FusionMessage, 里面包括了actor,service，以及参数等信息。
	 */
	public static FusionMessage parseURL(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		// A protocol-relative "//host/x" is given https first, so packUrl below sees it as a web
		// address.
		if (url.startsWith("//")) {// 支持//开头url
			url = "https:" + url;
		}

		JSONObject mParams = null;
		String cbStr = null;
		String service = "";
		String actor = "";
		FusionMessage mm = new FusionMessage();
		// After rewriting, a web URL has the path "act_webview" with no slash, so both service and
		// actor become "act_webview".
		String packedUrl = packUrl(url);
		if (packedUrl != null) {// packUrl存在
			url = packedUrl;
		}
		FusionMessage.SCHEME scheme = getScheme(url);
		mm.setScheme(scheme);// scheme
		String path = getPath(url);

		int k = url.indexOf("?");
		if (k > 0) {// ?之后有参数
			String paramsString = url.substring(k + 1);
			if (paramsString != null) {
				String paramStr = null;
				try {
					String[] paramStringArray = paramsString.split("&");
					int paramStringList = paramStringArray.length;
					if (paramStringList > 0) {
						for (int i = 0; i < paramStringList; i++) {
							// Matching uses contains, so any pair holding "params" or "callback"
							// anywhere is taken. substring(7) and substring(9) drop the leading
							// "params=" and "callback=". When several pairs match, the last one
							// wins.
							if (paramStringArray[i].contains("params")) {
								paramStr = paramStringArray[i].substring(7);
							} else if (paramStringArray[i].contains("callback")) {
								cbStr = paramStringArray[i].substring(9);
							}
						}
					}
					paramStr = URLDecoder.decode(paramStr, "UTF-8");
					if (!TextUtils.isEmpty(cbStr)) {
						cbStr = URLDecoder.decode(cbStr, "UTF-8");
					}
				} catch (Exception ex) {
					Log.w("", ex);
				}
				try {
					// If the params text is not valid JSON, the whole parse fails and null is
					// returned instead of a partial message.
					mParams = JSON.parseObject(paramStr);
				} catch (Exception ex) {
					return null;
				}
			}
		}

		if (path != null) {
			// Only a two-part path is split: "biz/mtop_ecode_sign" gives service "biz" and actor
			// "mtop_ecode_sign". Paths with one part or three or more parts use the whole path for
			// both.
			String[] strList = path.split("/");
			if (strList.length == 2) {
				service = strList[0];
				actor = strList[1];
			} else {
				service = actor = path;
			}
		}

		if (scheme == FusionMessage.SCHEME.Page) {
			mm.setService(service);
			mm.setCallback(cbStr);
			fillParams(mm, mParams, true);
			// 兼容page和page_name两种传参方式
			String realActor = (String) mm.getParam("page_name");
			if (realActor != null) {
				mm.setActor(realActor);
			} else {
				mm.setActor(actor);
			}
		} else if (scheme == FusionMessage.SCHEME.Native) {
			if (path == null) {
				return mm;
			}
			boolean parseDataJson = true;
			//只有mtop_normal_sign和mtop_ecode_sign不能解析data参数
			if ("biz".equals(service) && ("mtop_ecode_sign".equals(actor) || "mtop_normal_sign".equals(actor))) {
				parseDataJson = false;
			}
			mm.setService(service);
			mm.setActor(actor);
			fillParams(mm, mParams, parseDataJson);
		} else if (scheme == FusionMessage.SCHEME.Bridge) {
			// Bridge messages use the whole path as the actor and set no service.
			mm.setActor(path);
			fillParams(mm, mParams, true);
		}
		return mm;
	}

	/**
	 * 处理JSAPI事件。
	 */
	@Override
	protected boolean execute(String api, JSONObject jsonCallParam, JsCallBackContext callBackContext) {
		// Any Throwable from parsing, redirecting or sending is reported as error "-1" with its
		// message. true is always returned, so the call counts as handled.
		try {
			FusionMessage fusionMessage = parseURL(jsonCallParam.getString("url"));

			redirectService(fusionMessage, jsonCallParam.getJSONObject("headers"));

			doService(fusionMessage, callBackContext);
		} catch (Throwable e) {
			callBackContext.error("-1", e.getMessage(), true);
		}
		return true;
	}

	protected void redirectService(FusionMessage fusionMessage, JSONObject headers) {
		// 兼容fliggy.jsapi的biz服务
		if ("biz".equals(fusionMessage.getService())) {
			fusionMessage.setService("networkService");
		}
		if ("networkService".equals(fusionMessage.getService())) {
			Map<String, Object> paramsMap = fusionMessage.getParams();
			if (paramsMap.containsKey("type")) {
				Object type = paramsMap.get("type");
				// The JSONP types are mapped to their plain JSON forms: "originaljsonp" to
				// "originaljson" and "jsonp" to "json".
				if (type instanceof String && "originaljsonp".equals(type)) {
					fusionMessage.setParam("type", "originaljson");
				}
				if (type instanceof String && "jsonp".equals(type)) {
					fusionMessage.setParam("type", "json");
				}
			}
			String method = fusionMessage.getActor();
			if ("mtop_normal_sign".equals(method) || "mtop_ecode_sign".equals(method)) {
				if (paramsMap.containsKey("method")) {
					// mtop真实请求方式
					fusionMessage.setParam("reqMethod", paramsMap.get("method").toString());
				}
				// 修改默认 referer值为没有queryString的值
				String referer = mWebView.getUrl();
				Object removeRefererQuery = paramsMap.get("remove_referer_query");
				boolean needRemove = true;
				if (removeRefererQuery != null) {
					needRemove = Boolean.parseBoolean(removeRefererQuery.toString()); // 外部传入值
				}
				if (!JsBridgeUtils.isRemoveRefererQueryBlackUrl(referer) && needRemove) {
					referer = JsBridgeUtils.getUrlWithoutQuery(referer);
				}
				fusionMessage.setParam("referer", referer);

				// 设置headers信息
				if (headers != null) {
					// 如果message里面有headers了，执行合并，再设置进去
					if (fusionMessage.containParam("headers")) {
						JSONObject headJson = JSON.parseObject(fusionMessage.getParam("headers").toString());
						// putAll lets the request headers replace any keys already in the
						// message's "headers" param.
						headJson.putAll(headers);
						fusionMessage.setParam("headers", headJson);
					} else {
						fusionMessage.setParam("headers", headers);
					}
				}
			}
		}
	}

	public void doService(FusionMessage fm, final JsCallBackContext callbackContext) {
		FusionCallBack fb = new FusionCallBack() {
			String callBackData = null;
			// Taken when the callback is created, just before sending, so the tracked duration
			// covers the whole bus round trip.
			long startTime = System.currentTimeMillis();

			@Override
			public void onFinish(FusionMessage fm) {
				if (mWebView.getTrackAdapter() != null) {
					mWebView.getTrackAdapter().onRecvMtop();
				}
				Object responseData = fm.getResponseData();
				// The response becomes a String for the JS side: strings pass as they are, Intents
				// go through the bridge utility, null becomes "", and any other object is
				// serialised to JSON.
				if (responseData instanceof String) {
					callBackData = (String) responseData;
				} else if (responseData instanceof Intent) {
					callBackData = JsBridgeUtils.parseIntent2JsonString((Intent) responseData);
				} else if (responseData == null) {
					callBackData = "";
				} else {
					callBackData = JSON.toJSONString(responseData);
				}
				callbackContext.success(callBackData);

				// For a finished "download_apk" message, an "is_auto_install" value that
				// stringifies to "true" opens the installer on "apk_path" as a file URI.
				if ("download_apk".equals(fm.getActor())) {
					boolean isAutoInstall = Boolean.parseBoolean(String.valueOf(fm.getParam("is_auto_install")));
					String apkPath = (String) fm.getParam("apk_path");
					if (isAutoInstall) {
						Intent install = new Intent();
						install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						install.setAction(Intent.ACTION_VIEW);
						install.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
						mContext.startActivity(install);
					}
				}
				if (mWebView.getTrackAdapter() != null) {
					mWebView.getTrackAdapter().addMtop(fm, startTime, true);
				}
			}

			@Override
			public void onFailed(FusionMessage fm) {
				Object responseData = fm.getResponseData();
				if (responseData instanceof String) {
					callBackData = (String) responseData;
				} else if (responseData instanceof Intent) {
					callBackData = JsBridgeUtils.parseIntent2JsonString((Intent) responseData);
				} else if (responseData == null) {
					callBackData = "";
				} else {
					callBackData = JSON.toJSONString(responseData);
				}
				// With no response body, the error is built from the message: errorCode as a
				// string, errorMsg, and errorDesc only when non-empty.
				if (TextUtils.isEmpty(callBackData)) {
					JSONObject result = new JSONObject();
					StringBuilder sb = new StringBuilder("");
					sb.append(fm.getErrorCode());
					result.put("errorCode", sb.toString());
					result.put("errorMsg", fm.getErrorMsg());
					if (!TextUtils.isEmpty(fm.getErrorDesp())) {
						result.put("errorDesc", fm.getErrorDesp());
					}
					callBackData = result.toJSONString();
				}
				callbackContext.error(callBackData);
				if (mWebView.getTrackAdapter() != null) {
					mWebView.getTrackAdapter().addMtop(fm, startTime, false);
				}

			}
		};


		//强制不进行JSON转换
		fm.setSupportJson(false);

		// The "set_cache" param is also copied under the name "setCache". The original key is
		// kept.
		if (fm.containParam("set_cache")){
			fm.setParam("setCache", fm.getParam("set_cache"));
		}
		// The WebView's user agent goes along with every message as "x-ua".
		fm.setParam("x-ua", mWebView.getUserAgentString());
		fm.setFusionCallBack(fb);
		FusionBus.getInstance(mContext).sendMessage(fm);
	}
}
