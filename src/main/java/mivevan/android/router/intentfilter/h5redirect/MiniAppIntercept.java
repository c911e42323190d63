/*
 * Sends zenvelix act_webview intents whose url extra is a mini-app uri to the mini-app runtime
 * instead of onward as a web view. Any other intent goes straight down the chain. A config switch,
 * on by default, instead redirects matching intents to the ota_update_version_page host. Otherwise
 * the windmill split is installed if missing and the app is opened from the install callback, or
 * it is opened directly. Returning false stops here; only an open that fails or throws falls back
 * to chain.proceed.
 */
package mivevan.android.router.intentfilter.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.triver.Triver;
import com.google.auto.service.AutoService;
import com.youku.arch.solid.SolidServer;
import com.youku.arch.solid.lifecycle.SolidRequest;

import mivevan.android.appbundle.installer.DynamicFeatureUtils;
import mivevan.android.appbundle.installer.IResultListener;
import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.router.utils.UrlFlagUtils;
import mivevan.android.uniapi.UniApi;

/**
 * 小程序重定向
 */

@RouterConfig(sort = 8000)
@AutoService(RouterIntentFilter.class)
public class MiniAppIntercept implements RouterIntentFilter {
    @Override
    public boolean doFilter(final Context contextFrom, Intent intent, RouterChain chain) {
                Uri uri = intent.getData();
                final String stringExtra;
                // stringExtra is assigned inside the condition and is non-null past this check.
                // Short-circuit order means isMiniAppUri runs only for act_webview intents that
                // carry a url.
                if (uri == null || !"zenvelix".equals(uri.getScheme()) || !"act_webview".equals(uri.getHost()) || (stringExtra = intent.getStringExtra("url")) == null || !UrlFlagUtils.isMiniAppUri(Uri.parse(stringExtra))) {
                    return chain.proceed(contextFrom, intent);
                }

                if (UniApi.getConfigService().getBoolean("trip-router", "disableMiniApp", true)) {
                    // clearQuery drops every query parameter of the outer uri, while the url extra
                    // stays on the intent.
                    Uri build = uri.buildUpon().clearQuery().authority("ota_update_version_page").build();
                    intent.setData(build);
                    UniApi.getLogger().d("Windmill", "小程序重定向: " + build);
                    return chain.proceed(contextFrom, intent);
                }

                UniApi.getLogger().d("Windmill", stringExtra);

                SolidRequest pushRequest = new SolidRequest();
                pushRequest.a = "map";
                SolidServer.a(pushRequest);

                final Uri newUri = Uri.parse(stringExtra);

                // When the split is missing, the open runs later in the listener whatever bundle
                // comes back, and this filter returns false at once without waiting. Errors from
                // that later open are only logged.
                if (!DynamicFeatureUtils.isSplitInstalled("windmill")) {
                    DynamicFeatureUtils.installSplit(contextFrom, "windmill", false, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            try {
                                Triver.openApp(contextFrom, newUri, new Bundle());
                            } catch (Throwable th) {
                                UniApi.getLogger().e("Windmill", th);
                            }
                        }
                    });
                    return false;
                }

                try {
                    // A false result or a thrown error falls through to chain.proceed with the
                    // unchanged act_webview intent.
                    if (Triver.openApp(contextFrom, newUri, new Bundle())) {
                        return false;
                    }
                } catch (Throwable th) {
                    UniApi.getLogger().e("Windmill", th);
                }

        return chain.proceed(contextFrom, intent);
    }
}
