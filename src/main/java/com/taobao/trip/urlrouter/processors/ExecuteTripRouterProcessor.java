/*
 * Runs each TripNavPreprocessor held by UrlRouterManager on the intent, in list order, before
 * passing it down the chain. The preprocessors change the same intent in place, so each one sees
 * the changes made by those before it.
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

import java.util.List;

public class ExecuteTripRouterProcessor implements RouterIntentFilter {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public boolean doFilter(Context context, Intent intent, RouterChain chain) {
		ISurgeon iSurgeon = $surgeonFlag;
		String str = "1";
		if (InstrumentAPI.support(iSurgeon, str)) {
			return ((Boolean) iSurgeon.surgeon$dispatch(str, new Object[]{this, context, intent, chain})).booleanValue();
		}
		List<UrlRouterManager.TripNavPreprocessor> lists = UrlRouterManager.getTripNavPreprocessorList();
		if (!lists.isEmpty()) {
			for (UrlRouterManager.TripNavPreprocessor it : lists) {
				// Each call is wrapped on its own, so a Throwable from one preprocessor is logged
				// and the rest still run; on success, its elapsed milliseconds are logged.
				try {
					long startTime = System.currentTimeMillis();
					it.preprocess(context, intent);
					UniApi.getLogger().d(UrlRouterManager.TAG, String.format("beforeNavPreprocessor: %s, realTime: %d", new Object[]{it.getClass().getSimpleName(), Long.valueOf(System.currentTimeMillis() - startTime)}));
				} catch (Throwable t) {
					UniApi.getLogger().e(UrlRouterManager.TAG, t);
				}
			}
		}
		// The chain always continues, whatever the preprocessors did.
		return chain.doFilter(context, intent);
	}
}
