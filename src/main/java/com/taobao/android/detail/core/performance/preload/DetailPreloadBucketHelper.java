/*
 * Resolves the bucket id for a preload source. Empty sources and a missing "search" bucket both
 * give an empty string; "search" asks the preload task loader, and every other source asks detail
 * option storage.
 */
package com.taobao.android.detail.core.performance.preload;

import android.text.TextUtils;

import com.taobao.android.detail.core.performance.conifg.DetailOptStorage;

import org.jetbrains.annotations.Nullable;

public class DetailPreloadBucketHelper {

    public static String getBucketId(@Nullable String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        if ("search".equals(source)) {
            DetailPreloadBucket bucket = PreloadTaskLoader.getInstance().getBucket(source);
            // Returning "" here keeps callers from ever getting null on this path.
            if (bucket == null) {
                return "";
            }
            return bucket.bucketId;
        } else {
            return DetailOptStorage.getInstance().getBucketId(source);
        }

    }
}
