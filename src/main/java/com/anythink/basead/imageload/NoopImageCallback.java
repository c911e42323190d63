/*
 * Image callback that ignores every result; ResourceLoader uses it for preloads where only the
 * cached image matters.
 */
package com.anythink.basead.imageload;

import android.graphics.Bitmap;

import com.anythink.core.common.res.ImageLoader;

final class NoopImageCallback implements ImageLoader.ImageCallback {
    NoopImageCallback(ResourceLoader resourceLoader) {
    }

    @Override
    public final void onSuccess(String url, Bitmap bitmap) {
    }

    @Override
    public final void onFail(String url, String errMsg) {
    }
}
