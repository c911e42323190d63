/*
 * Downloads a resource URL on thread pool 5 and saves the stream through AdPreloadHelper with
 * storage type 3. Download errors are broadcast to every LoadListenerHub listener, keyed by the
 * URL.
 */
package com.anythink.basead.imageload;

import com.anythink.basead.click.AdPreloadHelper;
import com.anythink.basead.entity.AdErrorFactory;
import com.anythink.core.common.res.image.BaseDownloader;
import com.anythink.core.common.thread.NamedRunnable;
import com.anythink.core.common.thread.ThreadManager;

import java.io.InputStream;
import java.util.Map;

/**
 * 资源加载任务，加载出错时通过 LoadListenerHub 分发
 */
public final class ImageLoadTask extends BaseDownloader {


    public ImageLoadTask(String url) {
        super(url);
    }

    @Override
    protected final void submitTask(NamedRunnable runnable) {
        ThreadManager.getInstance().execute(runnable, 5);
    }

    @Override
    protected final void onDownloadError(String code, String msg) {
        // Every registered hub listener receives the error, not only those watching this URL.
        LoadListenerHub.getInstance().notifyLoaded(url, AdErrorFactory.create(code, msg));
    }

    @Override
    protected final boolean download(InputStream input) {
        return AdPreloadHelper.getInstance().saveResource(url, input, 3);
    }

    @Override
    protected final void reset() {

    }

    @Override
    protected final Map<String, String> getHeaders() {
        return null;
    }
    public void execute() { }
}
