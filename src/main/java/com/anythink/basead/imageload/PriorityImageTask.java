/*
 * Downloads a resource on thread pool 5 when marked high priority and on pool 4 otherwise, then
 * saves the stream through AdPreloadHelper with type 1. Errors are broadcast through
 * LoadListenerHub, and reset announces 100 percent progress for the same key.
 */
package com.anythink.basead.imageload;

import com.anythink.basead.click.AdPreloadHelper;
import com.anythink.basead.entity.AdErrorFactory;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.res.image.BaseDownloader;
import com.anythink.core.common.thread.NamedRunnable;
import com.anythink.core.common.thread.ThreadManager;

import java.io.InputStream;
import java.util.Map;

final class PriorityImageTask extends BaseDownloader {

    private boolean     highPriority;

    public PriorityImageTask(final String resource, boolean highPriority, BaseAdInfo info, String cacheKey) {
        // The cache key, not the resource argument, becomes the url used for saving and for
        // notifications.
        super(cacheKey);
        this.highPriority = highPriority;
        info.getImageUrlA();
        String offerType = info.getSourceType();
    }

    // submit task
    @Override
    protected final void submitTask(NamedRunnable runnable) {
        // 按优先级选择线程
        if (highPriority) {
            ThreadManager.getInstance().execute(runnable, 5);
        } else {
            ThreadManager.getInstance().execute(runnable, 4);
        }
    }

    @Override
    protected final void onDownloadError(String code, String msg) {
        LoadListenerHub.getInstance().notifyLoaded(url, AdErrorFactory.create(code, msg));
    }

    @Override
    protected final boolean download(InputStream input) {
        return AdPreloadHelper.getInstance().saveResource(url, input, 1);
    }

    @Override
    protected final void reset() {
        // reset sends progress 100 for this key to every hub listener.
        LoadListenerHub.getInstance().notifyProgress(url, 100);
    }

    @Override
    protected final Map<String, String> getHeaders() {
        return null;
    }

    public void execute() { }
}
