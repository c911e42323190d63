/*
 * Loads the unzipped template into a new WTWebView with TemplateLoader and reports back through
 * TemplateCallback. It picks an interstitial format for ad counts 1 and 3 and a splash format for
 * ad count 4. AdxTemplateLoader posts it after the zip download when the display mode is 1. An
 * exception while building the web view or while starting the load fails the template with status
 * 6 and a zip duration of 0.
 */
package com.anythink.basead.imageload;

import com.anythink.basead.error.AdError2;
import com.anythink.basead.error.AdErrorFactory;
import com.anythink.basead.webtemplet.TemplateLoader;
import com.anythink.basead.webtemplet.WTWebView;
import com.anythink.basead.webtemplet.adformat.AdFormat;
import com.anythink.basead.webtemplet.adformat.intestitial.InterstitialAdFormat;
import com.anythink.basead.webtemplet.adformat.splash.SplashAdFormat;
import com.anythink.core.common.callback.GlobalConfig2;

import java.io.File;

import app.util.ThrowableMessageAppender;

final class TemplatePreloadTask implements Runnable {
    final AdxTemplateLoader loader;
    final String key;
    final String unzipDir;
    /**
     * Download time of the zip, passed on so that the success report includes it.
     */
    final long duration;

    TemplatePreloadTask(AdxTemplateLoader loader, String str, String url, long duration) {
        this.loader = loader;
        this.key = str;
        this.unzipDir = url;
        this.duration = duration;
    }

    @Override
    public final void run() {
        WTWebView wtWebView;
        try {
            wtWebView = new WTWebView(GlobalConfig2.getInstance().getAppContext());
        } catch (Throwable th) {
            // A web view that cannot be built fails the template step at once instead of leaving
            // it to the timeout.
            AdError2 error = AdErrorFactory.create("Incomplete resource allocation!", "Adx template preload fail with exception:" + th.getMessage());
            String message = ThrowableMessageAppender.appendMessage(th, new StringBuilder("Mraid preload fail with exception:"));
            AdxTemplateLoader.failWith(loader, error, 6, message, 0);
            return;
        }

        try {
            AdFormat adFormat = null;
            // Any other ad count leaves the format null, and it is passed on as is.
            switch (loader.owner.requestParams.adCount) {
                case 1:
                case 3:
                    adFormat = new InterstitialAdFormat();
                    break;
                case 4:
                    adFormat = new SplashAdFormat();
                    break;
            }

            String key = this.key;
            // TemplateLoader receives the unzip directory as a file URI rather than a plain path.
            String uriString = new File(unzipDir).toURI().toString();
            TemplateCallback templateCallback = new TemplateCallback(this);
            // The key is passed so that a success arriving after the template step has finished
            // can release the cached view.
            TemplateLoader.load(key, uriString, wtWebView, templateCallback, loader.owner.adConfig, loader.owner.requestParams, 1, adFormat);
        } catch (Throwable th) {
            AdError2 error = AdErrorFactory.create("Incomplete resource allocation!", "Adx template preload fail with exception:" + th.getMessage());
            String message = ThrowableMessageAppender.appendMessage(th, new StringBuilder("Mraid preload fail with exception:"));
            AdxTemplateLoader.failWith(loader, error, 6, message, 0);
        }
    }
}
