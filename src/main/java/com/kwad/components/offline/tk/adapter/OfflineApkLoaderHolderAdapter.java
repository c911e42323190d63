/*
 * Wraps an SDK ApkLoaderHolder in an object of the offline API's holder interface, keeping the
 * given holder in a field.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.IOfflineApkLoaderHolder;
import com.kwad.sdk.components.ApkLoaderHolder;

public final class OfflineApkLoaderHolderAdapter implements IOfflineApkLoaderHolder {
    private ApkLoaderHolder apkLoader;

    public OfflineApkLoaderHolderAdapter(ApkLoaderHolder holder) {
        this.apkLoader = holder;
    }
}
