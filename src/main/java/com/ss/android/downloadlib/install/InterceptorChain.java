/*
 * A singleton install hook that runs a fixed list of hooks in order: link mode first, then the
 * install prompts. Each hook gets a callback that starts the next index. The chain therefore
 * advances only when a hook proceeds, and the caller's callback fires after the last hook.
 */
package com.ss.android.downloadlib.install;

import com.ss.android.socialbase.appdownloader.depend.InstallHook;
import com.ss.android.socialbase.appdownloader.depend.InstallHookCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class InterceptorChain implements InstallHook {

    private List<InstallHook> interceptors = new ArrayList<>();

    private static volatile InterceptorChain instance;

    private InterceptorChain() {
        interceptors.add(new LinkModeInterceptor());
        interceptors.add(new InstallInterceptor());
    }

    public static InterceptorChain getInstance() {
        // Double-checked locking. The volatile field makes the instance built inside the lock
        // visible to other threads.
        if (instance == null) {
            synchronized (InterceptorChain.class) {
                if (instance == null) {
                    instance = new InterceptorChain();
                }
            }
        }
        return instance;
    }

    @Override
    public void intercept(DownloadInfo downloadInfo, InstallHookCallback callback) {
        // A null download skips every hook and proceeds straight away.
        if (downloadInfo == null || interceptors.size() == 0) {
            callback.proceed();
            return;
        }
        runInterceptor(downloadInfo, 0, callback);
    }

    // Runs the interceptors one after another; each one hands over to the next when it proceeds.
    private void runInterceptor(final DownloadInfo dlInfo, final int index, final InstallHookCallback callback) {
        // Reaching the list size ends the chain. For example, with the two hooks here, index 2
        // calls the caller's own callback.
        if (index == interceptors.size() || index < 0) {
            callback.proceed();
        } else {
            interceptors.get(index).intercept(dlInfo, new InstallHookCallback() {
                @Override
                public void proceed() {
                    runInterceptor(dlInfo, index + 1, callback);
                }
            });
        }
    }
}
