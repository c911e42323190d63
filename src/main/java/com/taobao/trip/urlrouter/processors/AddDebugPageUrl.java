/*
 * When the "page_url_switch_v2" config flag is on, stores a "page:" form of the target URI in the
 * intent's "page_url" extra; the chain always continues afterwards. For "zenvelix" URIs, short
 * extras not already in the query are appended as a JSON "params" query parameter before the
 * conversion.
 */
package com.taobao.trip.urlrouter.processors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.uniapi.UniApi;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class AddDebugPageUrl implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		ISurgeon iSurgeon = $surgeonFlag;
		String str = "1";
		if (InstrumentAPI.support(iSurgeon, str)) {
			return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[]{this, context, intent, chain})).booleanValue();
		}
		// pageUrlSwitch is read once, when the instance is built, so a later config change only
		// reaches new instances.
		if (pageUrlSwitch) {
			try {
				// Null data or null extras throw below; the catch logs the error, and navigation
				// goes on without page_url.
				Uri uri = intent.getData();
				String urlStr;
				if ("zenvelix".equals(uri.getScheme())) {
					Set<String> queries = uri.getQueryParameterNames();
					Uri.Builder newBuider = uri.buildUpon();
					List<String> ignoreKeys = Arrays.asList("ut-map", "ActivityName", "startActivityForResult", "_fli_nav_time");
					// Short extras that are not already in the query are packed into a "params" JSON parameter
					JSONObject params = new JSONObject();
					Bundle bundle = intent.getExtras();
					for (String key : bundle.keySet()) {
						if (!queries.contains(key)) {
							if (!ignoreKeys.contains(key)) {
								Object value = bundle.get(key);
								// Values whose string form has 30 or more characters are skipped:
								// a 40-character token is dropped, while "123" is kept.
								if (value != null && value.toString().length() < 30) {
									params.put(key, value);
								}
							}
						}
					}
					uri = newBuider.appendQueryParameter("params", params.toJSONString()).build();
				}
				urlStr = uri.toString();
				if (urlStr.length() < 1024) {
					intent.putExtra("page_url", urlStr.replace("zenvelix:", "page:"));
				}
			} catch (Exception e) {
				UniApi.getLogger().e(UrlRouterManager.TAG, e);
			}
		}
		return chain.doFilter(context, intent);
	}

	boolean pageUrlSwitch = UniApi.getConfigCenter().getBoolean("url_router", "page_url_switch_v2", false);
}
