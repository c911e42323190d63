/*
 * Loads the MRAID HTML into a new MraidWebView through MraidHelper so the creative is preloaded,
 * then reports back to ResourceLoader. A successful load advances step 2, while a load failure or
 * any thrown exception fails the whole load.
 */
package com.anythink.basead.imageload;

import android.content.Context;

import com.anythink.basead.error.AdError2;
import com.anythink.basead.error.AdErrorFactory;
import com.anythink.basead.mraid.MraidHelper;
import com.anythink.basead.mraid.MraidWebView;
import com.anythink.core.common.callback.GlobalConfig2;

final class MraidPreloader implements Runnable {
    final ResourceLoader owner;
    final String htmlContent;
    /**
     * Holds the key built by WebViewCache.buildMraidKey, which ResourceLoader passes in the url
     * position.
     */
    final String url;

    MraidPreloader(ResourceLoader owner, String url, String str) {
        this.owner = owner;
        this.htmlContent = str;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            String htmlArg = this.htmlContent;
            String urlArg = this.url;
            Context appContext = GlobalConfig2.getInstance().getAppContext();
            MraidWebView mraidWebView = new MraidWebView(appContext);
            MraidHelper.MraidCallback mraidCallback = new MraidHelper.MraidCallback() {
                @Override
                public final void onSuccess() {
                    owner.advanceStep(2);
                }

                @Override
                public final void onFailure(AdError2 errorDetail) {
                    owner.fail(errorDetail);
                }
            };

            MraidHelper.load(urlArg, htmlArg, mraidWebView, mraidCallback, owner.adConfig, owner.requestParams, 5, false);
        } catch (Throwable th) {
            // Covers failures such as the web view constructor throwing, which would otherwise
            // leave step 2 unfinished until the load timeout.
            owner.fail(AdErrorFactory.create("Incomplete resource allocation!", "Mraid preload fail with exception:" + th.getMessage()));
        }
    }
}
