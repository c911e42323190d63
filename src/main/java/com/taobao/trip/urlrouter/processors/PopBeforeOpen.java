/*
 * When UrlFlagUtils marks the "url" extra's URI as pop-before-open and the context is an Activity,
 * finishes that activity without a transition animation. Navigation then continues down the chain.
 */
package com.taobao.trip.urlrouter.processors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;
import com.taobao.trip.urlrouter.UrlRouterManager;

import mivevan.android.uniapi.UniApi;

public class PopBeforeOpen implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		ISurgeon iSurgeon = $surgeonFlag;
		String str = "1";
		if (InstrumentAPI.support(iSurgeon, str)) {
			return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[]{this, context, intent, chain})).booleanValue();
		}
		if (intent.hasExtra("url")) {
			String url = intent.getStringExtra("url");
			// Only the url extra is checked, not the intent data; a non-Activity context skips the
			// finish but still navigates.
			if (!TextUtils.isEmpty(url) && UrlFlagUtils.isPopBeforeOpen(Uri.parse(url)) && (context instanceof Activity)) {
				UniApi.getLogger().d(UrlRouterManager.TAG, new StringBuilder("popBeforeOpen=true, finish activity: ").append(((Activity) context).getIntent().getDataString()).toString());
				((Activity) context).finish();
				((Activity) context).overridePendingTransition(0, 0);
			}
		}
		// The chain continues whether or not the current activity was finished.
		return chain.doFilter(context, intent);
	}
}
