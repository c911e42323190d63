/*
 * Sends the config network request for a RequestParam. A first request with CDN enabled is raced:
 * an AdRequest to the default address starts at once while a CDN domain lookup runs, and if that
 * lookup yields a different domain a second AdRequest to the rewritten address is started. Both
 * requests report into one BatchCallback that wraps the caller's LoadCallback. Every other request
 * is a single AdRequest that reports straight to the caller.
 */
package com.anythink.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.ConfigHelper2;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.domain.CdnDomainListener;
import com.anythink.core.common.domain.CdnDomainManager;
import com.anythink.core.common.model.RequestParam;
import com.anythink.core.common.request.AdRequest;
import com.anythink.core.common.request.BatchCallback;
import com.anythink.core.common.request.LoadCallback;
import com.anythink.core.common.utils.DomainUtils;

/**
 * 发起配置的网络请求
 */
public class ConfigFetcher {

    /**
     * A null context makes this return without calling loadCallback, so the caller gets neither
     * success nor failure.
     */
    public final void requestConfig(Context context, RequestParam adRequestParam, LoadCallback loadCallback) {
        if (context == null) {
            return;
        }

        GlobalConfig2.getInstance().initIfNeeded();

        // 先按默认地址请求，拿到不同的CDN域名后再用该域名请求
        if (adRequestParam.isFirstRequest()) {
            CdnDomainManager.getInstance();
            if (CdnDomainManager.isCdnEnabled()) {
                // Shared by the default and CDN requests so the caller sees one combined outcome;
                // its finished state decides whether the CDN request is still sent.
                BatchCallback batchCallback = new BatchCallback(loadCallback);

                ConfigHelper2.getInstance();
                String appKey = ConfigHelper2.getDefaultAppId();
                // Domain of the default address, compared below with the looked-up CDN domain.
                String curAppDomain = DomainUtils.getDomain(appKey);

                AdRequest adRequest = new AdRequest(context, adRequestParam);
                adRequest.setUrl(appKey);
                adRequest.start(0, batchCallback);

                CdnDomainManager.getInstance().fetchCdnDomain(new CdnDomainListener() {
                    @Override
                    public final void onDomainLoaded(String s) {
                        if (!TextUtils.isEmpty(s) && !s.equals(curAppDomain)) {
                            // 获取到与之前的appDomain不同的域名
                            boolean finished = batchCallback.isFinished();
                            // The retry mark goes on the shared RequestParam before the second
                            // request is built from it, and it is set even when the batch has
                            // already finished.
                            adRequestParam.markRetry();
                            // A finished batch means an earlier request already resolved it, so no
                            // second request is sent.
                            if (!finished) {
                                CdnDomainManager.getInstance();
                                ConfigHelper2.getInstance();
                                String appKey1 = CdnDomainManager.replaceDomain(ConfigHelper2.getDefaultAppId(), s);

                                AdRequest adRequest = new AdRequest(context, adRequestParam);
                                adRequest.setUrl(appKey1);
                                adRequest.start(0, batchCallback);
                            }
                        } else {
                            // An empty lookup result, or one equal to the current domain, is
                            // reported as a batch failure with code 10003 even while the default
                            // request may still be running.
                            batchCallback.onBatchFailed(0, String.format("The cdnDomain(%s) is not equal to curAppDomain(%s).",
                                    s, curAppDomain), ErrorCode.getErrorCode("10003", "", ""));
                        }

                    }
                }, true);
                return;
            }
        }

        // Reached when this is not a first request or CDN is disabled: one request that reports
        // directly to the caller's callback.
        AdRequest adRequest = new AdRequest(context, adRequestParam);
        adRequest.start(0, loadCallback);
    }

}
