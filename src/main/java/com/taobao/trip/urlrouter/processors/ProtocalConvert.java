package com.taobao.trip.urlrouter.processors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ProtocalConvert implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		ISurgeon iSurgeon = $surgeonFlag;
		String str = "1";
		if (InstrumentAPI.support(iSurgeon, str)) {
			return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[]{this, context, intent, chain})).booleanValue();
		}
		Uri data = intent.getData();
		if (!(data == null || data.getScheme() == null)) {
			if (Utils.multiEquals(data.getScheme(), "http", "https")) {
				intent.putExtra("url", data.toString());
				intent.setData(Uri.parse("zenvelix://act_webview"));
			}
			// Checks the original data, so a URI already rewritten from http is not touched here.
			// "page:" URIs go back to "zenvelix:", with "webview" mapped to "act_webview".
			if (data.getScheme().equals("page")) {
				Uri.Builder uri = data.buildUpon().scheme("zenvelix");
				if ("webview".equals(data.getAuthority())) {
					uri.authority("act_webview");
				}
				data = uri.build();
				intent.setData(data);
				String params = data.getQueryParameter("params");
				if (!TextUtils.isEmpty(params)) {
					// A still URL-encoded JSON object is decoded once more
					if (params.startsWith("%7B") && params.endsWith("%7D")) {
						try {
							// %7B and %7D are the encoded braces, so "%7B%22a%22%3A1%7D" becomes
							// {"a":1}.
							params = URLDecoder.decode(params, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					// Each JSON key becomes an extra through Utils.convertArguments; putExtras
					// overwrites any extras with the same keys.
					intent.putExtras(Utils.convertArguments(JSON.parseObject(params)));
				}
			}
		}
		return chain.doFilter(context, intent);
	}
}
