/*
 * Implements the callbacks the cache core uses to reach the host app. Update counts go to the
 * registered update listener, updated packs to UpdateManager, monitor stats to Monitor, network
 * requests to DownloadTask, and log lines to TLog.
 */
package com.taobao.zcache;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;
import com.taobao.zcache.config.ZCacheAdapterManager;
import com.taobao.zcache.core.IZCacheProxy;
import com.taobao.zcache.core.LogLevel;
import com.taobao.zcache.core.NetworkStatus;
import com.taobao.zcache.core.ProxyRequest;
import com.taobao.zcache.core.SendRequestCallback;
import com.taobao.zcache.network.DownloadTask;

import java.util.Map;

final class ZCacheCoreProxy implements IZCacheProxy {
	@Override
	public void onFirstUpdateQueueFinished(int count) {
		if(ZCacheAdapterManager.getInstance().getUpdateListener() != null) {
			ZCacheAdapterManager.getInstance().getUpdateListener().firstUpdateCount(count);
		}
	}

	@Override
	public void onPackUpdated(String uniqueId) {
		UpdateManager.onPackUpdated(uniqueId);
	}

	@Override
	public void commitMonitor(String key, Map<String, String> dimensions, Map<String, Double> measures) {
		// Empty keys stop here. Monitor repeats this check and also drops keys without a dot.
		if(TextUtils.isEmpty(key)) {
			return;
		}

		Monitor.commitStat(key, dimensions, measures);
	}

	@Override
	public NetworkStatus networkStatus() {
		int mode = ZCache.mode;
		throw null;
	}

	@Override
	public void sendRequest(ProxyRequest request, SendRequestCallback callback) {
		DownloadTask.sendRequest(request, callback);
	}

	@Override
	public void log(LogLevel logLevel, String tag, String msg) {
		// Debug and Verbose map to TLog's debug and verbose calls, while Info, Warn and Error all
		// go through loge. Any Throwable from TLog is caught here, so a logging failure does not
		// reach the caller.
		switch(logLevel) {
			case Debug:
				try {
					TLog.logd(tag, msg);
				} catch(Throwable e) {
				}
				break;
			case Verbose:
				try {
					TLog.logv(tag, msg);
				} catch(Throwable e) {
				}
				break;
			case Info:
				try {
					TLog.loge(tag, msg);
				} catch(Throwable e) {
				}
				break;
			case Warn:
				try {
					TLog.loge(tag, msg);
				} catch(Throwable e) {
				}
				break;
			case Error:
				try {
					TLog.loge(tag, msg);
				} catch(Throwable e) {
				}
				break;
		}
	}
}
