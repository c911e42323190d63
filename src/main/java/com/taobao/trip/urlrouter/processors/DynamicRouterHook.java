/*
 * Lets an optional hook registered with UrlRouterManager rewrite the intent in place and logs the
 * resulting data string. The chain then continues; with no hook set, the intent passes through
 * untouched.
 */
package com.taobao.trip.urlrouter.processors;

import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.uniapi.UniApi;

public class DynamicRouterHook implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		ISurgeon iSurgeon = $surgeonFlag;
		String str = "1";
		if (InstrumentAPI.support(iSurgeon, str)) {
			return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[]{this, context, intent, chain})).booleanValue();
		}
		if (UrlRouterManager.getUrlRouterHook() != null) {
			UrlRouterManager.getUrlRouterHook().process(context, intent);
			UniApi.getLogger().d(UrlRouterManager.TAG, new StringBuilder("mUrlRouterHook \u540e\u7684intent.getData(): ").append(intent.getDataString()).toString());
		}
		// Navigation is never stopped here; the result is whatever the later filters return.
		return chain.doFilter(context, intent);
	}
}
