/*
 * Bridges the template web view load back to AdxTemplateLoader. Success finishes through
 * finishWithZip with the preload key, so a late result releases its cached view. Failure goes
 * through failWith with status 5 for error code 30010 and status 4 otherwise.
 */
package com.anythink.basead.imageload;

import android.text.TextUtils;

import com.anythink.basead.error.AdError2;
import com.anythink.basead.webtemplet.TemplateLoader;

final class TemplateCallback implements TemplateLoader.Callback {
    final TemplatePreloadTask task;

    TemplateCallback(TemplatePreloadTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        TemplatePreloadTask preloadTask = this.task;
        preloadTask.loader.finishWithZip(true, preloadTask.key, preloadTask.duration);
    }

    @Override
    public final void onFailure(AdError2 adError2) {
        int templateLoadTimeout = TextUtils.equals(adError2.getCode(), "30010") ? 5 : 4;
        String message = adError2.getMessage();
        TemplatePreloadTask preloadTask = this.task;
        AdxTemplateLoader.failWith(preloadTask.loader, adError2, templateLoadTimeout, message, preloadTask.duration);
    }
}
